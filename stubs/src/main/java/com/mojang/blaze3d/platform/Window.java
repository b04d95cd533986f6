// Stand-in for Minecraft, which cannot be had here.
package com.mojang.blaze3d.platform;

/** A fixed 854x480 window at GUI scale 2. */
public final class Window {
    private static final int GUI_WIDTH = 427;
    private static final int GUI_HEIGHT = 240;

    /** getGuiScaledHeight */
    public int m_85446_() {
        return GUI_HEIGHT;
    }

    /** Launcher member. */
    public int getGuiScaledWidth() {
        return GUI_WIDTH;
    }
}
