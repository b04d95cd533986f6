// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/** The stacks a player holds; a stack is found and removed as that very object. */
public class Inventory {
    private final List<ItemStack> items = new ArrayList<>();

    public void add(ItemStack stack) {
        items.add(stack);
    }

    public void m_36057_(ItemStack stack) {
        items.removeIf(item -> item == stack);
    }

    public boolean contains(ItemStack stack) {
        return items.stream().anyMatch(item -> item == stack);
    }
}
