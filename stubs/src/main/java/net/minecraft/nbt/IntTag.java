// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
    private final int value;

    public IntTag(int value) {
        this.value = value;
    }

    @Override
    public byte getId() {
        return 3;
    }

    @Override
    public long asLong() {
        return value;
    }
}
