// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.world.inventory;

/** A kind of menu, known by its id in BuiltInRegistries.MENU. */
public class MenuType<T extends AbstractContainerMenu> {
}
