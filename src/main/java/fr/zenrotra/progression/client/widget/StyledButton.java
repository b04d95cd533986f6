/*
 * A button painted by hand from one of five colour palettes picked by Tone, with a vertical
 * gradient fill, edge shading, a one-pixel border and, when hovered and active, an outer glow.
 * Every alpha is scaled by the widget's alpha and halved when inactive. The hover pulse is timed
 * from the moment the instance was created. of() only forwards to the constructor.
 */
package fr.zenrotra.progression.client.widget;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public final class StyledButton extends Button {
    private static final Map<Tone, Palette> PALETTES = new EnumMap<>(Tone.class);
    private final Tone tone;
    /**
     * Base for the pulse timing, so the pulse phase restarts with each new instance, for example
     * after a screen rebuilds its buttons.
     */
    private final long createdAtMs = Util.m_137550_();

    static {
        PALETTES.put(Tone.PRIMARY, new Palette(0x1A5D7A, 0x0F3448, 0x8FE3FF, 0x56D2FF));
        PALETTES.put(Tone.SECONDARY, new Palette(0x3A424D, 0x232931, 0xB6C1CC, 0x8E9AA6));
        PALETTES.put(Tone.ACCENT, new Palette(0x6A4A1E, 0x3F2B12, 0xFFD38A, 0xFFB74D));
        PALETTES.put(Tone.SUCCESS, new Palette(0x1D5A33, 0x123A21, 0x9BF3B6, 0x58D489));
        PALETTES.put(Tone.DANGER, new Palette(0x722828, 0x4B1818, 0xFFB1B1, 0xE17777));
    }

    public StyledButton(int x, int y, int width, int height, Component message, OnPress onPress, Tone tone) {
        super(x, y, width, height, message, onPress, f_252438_);
        this.tone = tone;
    }

    public static StyledButton of(int x, int y, int width, int height, Component message, OnPress onPress, Tone tone) {
        return new StyledButton(x, y, width, height, message, onPress, tone);
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Falls back to PRIMARY when the tone has no entry, and a null tone also gets PRIMARY.
        Palette palette = PALETTES.getOrDefault(this.tone, PALETTES.get(Tone.PRIMARY));
        boolean hovered = this.m_198029_();

        float time = (Util.m_137550_() - this.createdAtMs + partialTick) / 1000.0F;
        // While hovered, the gradient's top alpha swings between 0.8 and 1.0 of normal, about once
        // a second (2π / 6).
        float pulse = hovered ? (0.90F + 0.10F * (float) Math.sin(time * 6.0F)) : 1.0F;
        // Inactive buttons draw at half the widget alpha, and this factor multiplies every colour
        // below.
        float alphaMul = this.f_93623_ ? this.f_93625_ : this.f_93625_ * 0.5F;

        int x1 = this.m_252754_();
        int y1 = this.m_252907_();
        int x2 = x1 + this.f_93618_;
        int y2 = y1 + this.f_93619_;

        g.m_280024_(x1, y1, x2, y2, withAlpha(palette.start, 0.92F * alphaMul * pulse), withAlpha(palette.end, 0.98F * alphaMul));
        g.m_280509_(x1 + 1, y1 + 1, x2 - 1, y1 + 2, withAlpha(0xFFFFFF, 0.20F * alphaMul));
        g.m_280509_(x1 + 1, y2 - 2, x2 - 1, y2 - 1, withAlpha(0x000000, 0.35F * alphaMul));

        float borderAlpha = hovered ? 0.82F : 0.56F;
        g.m_280509_(x1, y1, x2, y1 + 1, withAlpha(palette.border, borderAlpha * alphaMul));
        // The bottom edge uses a fixed dark colour rather than the palette border, which shades
        // the lower side.
        g.m_280509_(x1, y2 - 1, x2, y2, withAlpha(0x101010, 0.78F * alphaMul));
        g.m_280509_(x1, y1, x1 + 1, y2, withAlpha(palette.border, borderAlpha * alphaMul));
        g.m_280509_(x2 - 1, y1, x2, y2, withAlpha(palette.border, borderAlpha * alphaMul));

        g.m_280509_(x1 + 3, y1 + 3, x2 - 3, y1 + 4, withAlpha(palette.border, hovered ? 0.24F * alphaMul : 0.14F * alphaMul));
        // The glow lies one pixel outside the button's bounds and is drawn only for a hovered,
        // active button.
        if (hovered && this.f_93623_) {
            g.m_280509_(x1 - 1, y1 - 1, x2 + 1, y1, withAlpha(palette.glow, 0.55F * alphaMul));
            g.m_280509_(x1 - 1, y2, x2 + 1, y2 + 1, withAlpha(palette.glow, 0.55F * alphaMul));
            g.m_280509_(x1 - 1, y1, x1, y2, withAlpha(palette.glow, 0.55F * alphaMul));
            g.m_280509_(x2, y1, x2 + 1, y2, withAlpha(palette.glow, 0.55F * alphaMul));
        }

        // Inactive buttons get grey text to match their halved alpha.
        int textColor = this.f_93623_ ? 0xF6F8FF : 0xA8A8B1;
        this.m_280139_(g, Minecraft.m_91087_().f_91062_, textColor);
    }

    private static int withAlpha(int rgb, float alpha) {
        int a = Mth.m_14045_((int) (alpha * 255.0F), 0, 255);
        return (a << 24) | (rgb & 0x00FFFFFF);
    }

    public enum Tone {
        PRIMARY,
        SECONDARY,
        ACCENT,
        SUCCESS,
        DANGER
    }

    private record Palette(int start, int end, int border, int glow) {
    }
}
