/*
 * Shows a modal panel saying that some content is locked, with the title string passed in and one
 * of two message strings picked by UiLanguageHelper.choose. m_7856_ stores the opening time, plays
 * a low sound once and adds a single close button that clicks and calls m_7379_. m_88315_ draws
 * the dimmed background and an animated panel, then the widgets, then the heading, the title and
 * the wrapped message inside the panel.
 */
package fr.zenrotra.progression.client.screen;

import fr.zenrotra.progression.client.UiLanguageHelper;
import fr.zenrotra.progression.client.UiText;
import fr.zenrotra.progression.client.widget.StyledButton;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;

public final class LockedContentScreen extends Screen {

    /**
     * The same string is both the Component given to the superclass and the text drawn under the
     * heading.
     */
    private final String title;
    private final String messageFr;
    private final String messageEn;
    private long openedAtMs;
    private boolean playedOpenSound;

    public LockedContentScreen(String title, String messageFr, String messageEn) {
        super(Component.m_237113_(title));
        this.title = title;
        this.messageFr = messageFr;
        this.messageEn = messageEn;
    }

    @Override
    protected void m_7856_() {
        openedAtMs = Util.m_137550_();
        // Guarded so that running m_7856_ again on the same instance does not replay the sound.
        if (!playedOpenSound && this.f_96541_ != null) {
            this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_144243_, 0.55F, 0.75F));
            playedOpenSound = true;
        }
        int buttonWidth = 140;
        // Centred horizontally and 48 px above the bottom edge; f_96543_ = 400 puts it at x = 130.
        m_142416_(StyledButton.of(
                (this.f_96543_ - buttonWidth) / 2,
                this.f_96544_ - 48,
                buttonWidth,
                20,
                UiText.tr("screen.zenrotra.button.close"),
                button -> {
                    if (this.f_96541_ != null) {
                        this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 0.8F));
                    }
                    m_7379_();
                },
                StyledButton.Tone.DANGER
        ));
    }

    @Override
    public void m_88315_(GuiGraphics context, int mouseX, int mouseY, float delta) {
        float t = (Util.m_137550_() - openedAtMs + delta) / 1000.0F;
        // The panel fade completes after 220 ms; t keeps growing and drives the pulsing top bar.
        float fade = Mth.m_14036_((Util.m_137550_() - openedAtMs) / 220.0F, 0.0F, 1.0F);

        context.m_280024_(0, 0, this.f_96543_, this.f_96544_, withAlpha(0x1C1C1C, 0.80F), withAlpha(0x0F0F0F, 1.0F));

        // Capped at 420 px but always keeps at least 20 px clear on each side of narrow screens.
        int panelWidth = Math.min(420, this.f_96543_ - 40);
        int panelHeight = 140;
        int panelLeft = (this.f_96543_ - panelWidth) / 2;
        // Panel slides up into place while fading in
        int panelTop = (this.f_96544_ - panelHeight) / 2 + (int) ((1.0F - fade) * 10.0F);

        // Alpha pulses between 0.70 and 1.00 for the red bar along the panel's top edge.
        float glow = 0.85F + 0.15F * (float) Math.sin(t * 3.0F);
        context.m_280024_(panelLeft, panelTop, panelLeft + panelWidth, panelTop + panelHeight,
                withAlpha(0x2E2E2E, 0.95F), withAlpha(0x1A1A1A, 1.0F));
        context.m_280509_(panelLeft, panelTop, panelLeft + panelWidth, panelTop + 2,
                withAlpha(0xD32F2F, glow));
        context.m_280509_(panelLeft, panelTop + panelHeight - 2, panelLeft + panelWidth, panelTop + panelHeight,
                withAlpha(0x8B1A1A, 0.6F));

        // Widgets are drawn over the panel, and the text below is drawn last so it stays readable.
        super.m_88315_(context, mouseX, mouseY, delta);

        context.m_280653_(this.f_96547_, UiText.tr("screen.zenrotra.locked.title"), this.f_96543_ / 2, panelTop + 12, 0xFFE0E0E0);
        context.m_280137_(this.f_96547_, title, this.f_96543_ / 2, panelTop + 30, 0xFFFFB74D);
        // Wrapped to the panel width minus 16 px of padding on each side, starting below the title
        // line.
        context.m_280554_(this.f_96547_, Component.m_237113_(UiLanguageHelper.choose(messageFr, messageEn)),
                panelLeft + 16, panelTop + 52, panelWidth - 32, 0xFFF5F5F5);
    }

    /**
     * Same alpha packing as the other screens: clamp alpha × 255 to 0..255 and place it in the top
     * byte.
     */
    private static int withAlpha(int rgb, float alpha) {
        return (Mth.m_14045_((int) (alpha * 255.0F), 0, 255) << 24) | (rgb & 0x00FFFFFF);
    }
}
