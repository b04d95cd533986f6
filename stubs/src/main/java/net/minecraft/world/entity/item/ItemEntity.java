// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A stack lying in the world. */
public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(Level level, ItemStack stack) {
        super(null, level);
        this.stack = stack;
    }

    public ItemStack m_32055_() {
        return stack;
    }
}
