// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.nbt;

import java.util.ArrayList;

/** A list of tags of one kind; its element type is set by the first element (0 while empty). */
public final class ListTag extends ArrayList<Tag> implements Tag {
    private byte elementType;

    public byte getElementType() {
        return elementType;
    }

    @Override
    public boolean add(Tag tag) {
        if (isEmpty()) {
            elementType = tag.getId();
        } else if (tag.getId() != elementType) {
            throw new UnsupportedOperationException("a list holds tags of one kind only");
        }
        return super.add(tag);
    }

    @Override
    public byte getId() {
        return 9;
    }

    @Override
    public String m_7916_() {
        return toString();
    }
}
