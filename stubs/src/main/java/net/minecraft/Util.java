// Stand-in for Minecraft, which cannot be had here.
package net.minecraft;

public final class Util {
    private Util() {
    }

    /** getMillis: a monotonic clock in milliseconds. */
    public static long m_137550_() {
        return System.nanoTime() / 1_000_000L;
    }
}
