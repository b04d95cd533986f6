// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String value;

    private StringTag(String value) {
        // A null value is kept here, unlike Minecraft, which rejects it.
        this.value = value;
    }

    public static StringTag m_129297_(String value) {
        return new StringTag(value);
    }

    @Override
    public byte getId() {
        return 8;
    }

    @Override
    public String m_7916_() {
        return value;
    }
}
