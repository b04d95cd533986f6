// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Named tags; a getter for a missing key, or one of another kind, gives its default. */
public final class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public void m_128405_(String key, int value) {
        tags.put(key, new IntTag(value));
    }

    public void m_128356_(String key, long value) {
        tags.put(key, new LongTag(value));
    }

    public void m_128359_(String key, String value) {
        tags.put(key, StringTag.m_129297_(value));
    }

    public void m_128365_(String key, Tag value) {
        tags.put(key, value);
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public int m_128451_(String key) {
        return tags.get(key) instanceof NumericTag number ? (int) number.asLong() : 0;
    }

    public long m_128454_(String key) {
        return tags.get(key) instanceof NumericTag number ? number.asLong() : 0L;
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag string ? string.m_7916_() : "";
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    /** The list under the key when its elements are of the given type; otherwise an empty list. */
    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == elementType)) {
            return list;
        }
        return new ListTag();
    }

    public Set<String> m_128431_() {
        return tags.keySet();
    }

    @Override
    public byte getId() {
        return 10;
    }

    @Override
    public String m_7916_() {
        return tags.toString();
    }
}
