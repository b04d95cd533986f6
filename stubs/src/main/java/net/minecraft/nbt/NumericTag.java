// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.nbt;

/** An int or long tag; either answers both getInt and getLong. */
public abstract class NumericTag implements Tag {
    public abstract long asLong();

    @Override
    public String m_7916_() {
        return Long.toString(asLong());
    }
}
