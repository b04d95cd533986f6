// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

/** A monospaced GUI font: every character advances 6 GUI pixels, lines are 9 high. */
public class Font {
    static final int ADVANCE = 6;

    /** lineHeight */
    public final int f_92716_ = 9;

    /** width */
    public int m_92895_(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length()) * ADVANCE;
    }

    /** width */
    public int m_92852_(FormattedText text) {
        return m_92895_(text.getString());
    }

    /** plainSubstrByWidth: the longest prefix no wider than maxWidth. */
    public String m_92834_(String text, int maxWidth) {
        int chars = Math.min(text.codePointCount(0, text.length()), Math.max(0, maxWidth) / ADVANCE);
        return text.substring(0, text.offsetByCodePoints(0, chars));
    }
}
