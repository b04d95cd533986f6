// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;

/** Draws GUI pixels onto an in-memory ARGB image and records every string drawn. */
public class GuiGraphics {
    private static final java.awt.Font AWT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10);
    /** Set once drawing text with AWT has failed (no fonts); characters are then drawn as boxes. */
    private static volatile boolean noFonts;

    static {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
    }

    private final BufferedImage image;
    private final List<String> texts = new ArrayList<>();
    private Graphics2D awt;

    public GuiGraphics(int width, int height) {
        // Minecraft's GuiGraphics draws through the game renderer; this stub paints into an ARGB
        // BufferedImage of the given GUI size.
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    /** fill, alpha-blended over what is there. */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        int left = Math.max(0, Math.min(x1, x2));
        int right = Math.min(image.getWidth(), Math.max(x1, x2));
        int top = Math.max(0, Math.min(y1, y2));
        int bottom = Math.min(image.getHeight(), Math.max(y1, y2));
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                image.setRGB(x, y, blend(argb, image.getRGB(x, y)));
            }
        }
    }

    /** fillGradient: fromArgb at the top row to toArgb at the bottom row. */
    public void m_280024_(int x1, int y1, int x2, int y2, int fromArgb, int toArgb) {
        int top = Math.min(y1, y2);
        int height = Math.abs(y2 - y1);
        for (int row = 0; row < height; row++) {
            // Each row gets one colour sampled at its centre, e.g. row 0 of a 2-row gradient uses
            // t = 0.25, where Minecraft lets the GPU blend between the top and bottom vertices.
            float t = (row + 0.5F) / height;
            int color = 0;
            for (int shift = 0; shift < 32; shift += 8) {
                int from = (fromArgb >>> shift) & 0xFF;
                int to = (toArgb >>> shift) & 0xFF;
                color |= Math.round(from + (to - from) * t) << shift;
            }
            m_280509_(x1, top + row, x2, top + row + 1, color);
        }
    }

    /** drawString; returns the x just past the text. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        return drawText(font, text, x, y, color, shadow);
    }

    /** drawString */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /** drawCenteredString: centred on centerX, with a shadow. */
    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280137_(font, text.getString(), centerX, y, color);
    }

    /** drawWordWrap: lines no wider than width, one lineHeight apart; recorded once, whole. */
    public void m_280554_(Font font, FormattedText text, int x, int y, int width, int color) {
        String whole = text.getString();
        texts.add(whole);
        List<String> lines = wrap(font, whole, width);
        for (int i = 0; i < lines.size(); i++) {
            drawText(font, lines.get(i), x, y + i * font.f_92716_, color, false);
        }
    }

    /** Launcher member: every string drawn so far, in order. */
    public List<String> texts() {
        return Collections.unmodifiableList(texts);
    }

    /** Launcher member: the drawn image, GUI-sized. */
    public BufferedImage image() {
        return image;
    }

    private int drawText(Font font, String text, int x, int y, int color, boolean shadow) {
        // A colour given without alpha is drawn opaque; the shadow is black.
        int argb = (color >>> 24) == 0 ? color | 0xFF000000 : color;
        // Minecraft's Font treats any colour whose top six bits are zero as opaque and draws the
        // shadow in the text colour at a quarter brightness; this stub does so only for alpha 0
        // and uses plain black.
        if (shadow) {
            drawGlyphs(text, x + 1, y + 1, argb & 0xFF000000);
        }
        drawGlyphs(text, x, y, argb);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    private void drawGlyphs(String text, int x, int y, int argb) {
        if (!noFonts) {
            try {
                if (awt == null) {
                    awt = image.createGraphics();
                    awt.setFont(AWT_FONT);
                }
                awt.setColor(new Color(argb, true));
                int column = 0;
                for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
                    String glyph = new String(Character.toChars(text.codePointAt(i)));
                    // Minecraft's glyphs vary in width; here each code point is drawn at a fixed
                    // 6-pixel step, with y + 8 as the AWT baseline.
                    awt.drawString(glyph, x + column * Font.ADVANCE, y + 8);
                    column++;
                }
                return;
            } catch (RuntimeException | Error failure) {
                noFonts = true;
            }
        }
        int column = 0;
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            if (!Character.isWhitespace(text.codePointAt(i))) {
                int left = x + column * Font.ADVANCE;
                m_280509_(left + 1, y + 1, left + 5, y + 8, argb);
            }
            column++;
        }
    }

    private static List<String> wrap(Font font, String text, int width) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                if (word.isEmpty()) {
                    continue;
                }
                String joined = line.isEmpty() ? word : line + " " + word;
                if (font.m_92895_(joined) <= width) {
                    line = joined;
                    continue;
                }
                if (!line.isEmpty()) {
                    lines.add(line);
                }
                // A word wider than the whole line is cut, at least one character per line.
                while (font.m_92895_(word) > width) {
                    String head = font.m_92834_(word, width);
                    if (head.isEmpty()) {
                        head = word.substring(0, word.offsetByCodePoints(0, 1));
                    }
                    lines.add(head);
                    word = word.substring(head.length());
                }
                line = word;
            }
            lines.add(line);
        }
        return lines;
    }

    private static int blend(int src, int dst) {
        int sa = src >>> 24;
        if (sa == 0xFF) {
            return src;
        }
        if (sa == 0) {
            return dst;
        }
        int da = dst >>> 24;
        int outA = sa + da * (255 - sa) / 255;
        int color = outA << 24;
        for (int shift = 0; shift < 24; shift += 8) {
            int sc = (src >>> shift) & 0xFF;
            int dc = (dst >>> shift) & 0xFF;
            color |= ((sc * sa * 255 + dc * da * (255 - sa)) / (outA * 255)) << shift;
        }
        return color;
    }
}
