// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    private final MenuType<?> type;

    public AbstractContainerMenu(MenuType<?> type) {
        this.type = type;
    }

    public MenuType<?> m_6772_() {
        return type;
    }

    /** The real game sends the slots to the client here; no client inventory is shown by this stand-in. */
    public void m_38946_() {
    }
}
