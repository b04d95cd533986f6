// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

/** A player with an inventory; its open menu is the inventory menu unless another is open. */
public class Player extends LivingEntity {
    public final AbstractContainerMenu f_36095_ = new AbstractContainerMenu(null);
    public AbstractContainerMenu containerMenu = f_36095_;
    private final Inventory inventory = new Inventory();
    private final String name;

    public Player(Level level, String name) {
        super(null, level);
        this.name = name;
    }

    public String name() {
        return name;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public void m_6915_() {
        containerMenu = f_36095_;
    }
}
