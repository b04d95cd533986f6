// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.world.item;

/** A kind of item, known by its id in BuiltInRegistries.ITEM. */
public class Item {
}
