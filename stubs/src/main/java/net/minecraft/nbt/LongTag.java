// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    private final long value;

    public LongTag(long value) {
        this.value = value;
    }

    @Override
    public byte getId() {
        return 4;
    }

    @Override
    public long asLong() {
        return value;
    }
}
