// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.nbt;

/** One NBT value; the id says its kind (3 int, 4 long, 8 string, 9 list, 10 compound). */
public interface Tag {
    byte getId();

    String m_7916_();
}
