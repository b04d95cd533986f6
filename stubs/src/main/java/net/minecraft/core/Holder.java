// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.core;

/** A reference to a registered value; nothing here reads it back. */
public interface Holder<T> {
    static <T> Holder<T> direct(T value) {
        return new Holder<>() {
        };
    }
}
