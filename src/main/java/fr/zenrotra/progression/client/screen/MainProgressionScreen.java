/*
 * Hub screen that shows up to four categories from ClientState's SyncPayloadState as clickable
 * cards in a two-column grid, plus a button to TierProgressScreen. Each card opens
 * CategoryModsScreen for its category id. refreshUi rebuilds the buttons and the cards list
 * together and records the revision, and m_86600_ calls it again whenever ClientState.revision()
 * differs. m_88315_ draws card backgrounds from cards before the widgets and card titles after
 * them, with both passes using the same slide offset. The header shows points and the progression
 * percentage.
 */
package fr.zenrotra.progression.client.screen;

import fr.zenrotra.progression.client.ClientState;
import fr.zenrotra.progression.client.UiText;
import fr.zenrotra.progression.client.widget.StyledButton;
import fr.zenrotra.progression.network.dto.SyncPayloadState;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;

public final class MainProgressionScreen extends Screen {

    /**
     * Starts at -1 until refreshUi records a real revision; m_86600_ triggers refreshUi while they
     * differ.
     */
    private long seenRevision = -1L;
    private long openedAtMs;
    /**
     * One entry per category button, in the same order and bounds; cleared on every refresh so
     * drawing matches the current buttons.
     */
    private final List<CardVisual> cards = new ArrayList<>();
    private boolean playedOpenSound;

    public MainProgressionScreen() {
        super(Component.m_237115_("screen.zenrotra.main.title"));
    }

    @Override
    protected void m_7856_() {
        openedAtMs = Util.m_137550_();
        if (!playedOpenSound && this.f_96541_ != null) {
            this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12497_, 0.55F, 1.1F));
            playedOpenSound = true;
        }
        refreshUi();
    }

    @Override
    public void m_86600_() {
        if (seenRevision != ClientState.revision()) {
            refreshUi();
        }
    }

    private void refreshUi() {
        m_169413_();
        cards.clear();
        // Recorded before building, so m_86600_ stays idle until the next state change.
        seenRevision = ClientState.revision();
        SyncPayloadState state = ClientState.current();
        List<SyncPayloadState.CategoryDto> categories = state.categories;

        int margin = Math.max(10, this.f_96543_ / 40);
        int gap = 12;
        // At least 66 px: with f_92716_ = 9 the text formula gives 45, so 66 is used.
        int headerHeight = Math.max(66, this.f_96547_.f_92716_ * 3 + 18);
        int bottomActionsHeight = 40;
        int gridTop = headerHeight + 10;
        int gridBottom = this.f_96544_ - bottomActionsHeight;
        int availableWidth = this.f_96543_ - margin * 2;
        // Two columns with one gap: f_96543_ = 420 gives margin 10, available width 400 and cardW
        // 194; narrow screens still get 140.
        int cardW = Math.max(140, (availableWidth - gap) / 2);
        // Two rows fill the space between the header and the bottom action strip, with a 52 px
        // minimum.
        int cardH = Math.max(52, (gridBottom - gridTop - gap) / 2);

        // Lay out at most four categories in a 2x2 grid
        int i = 0;
        for (SyncPayloadState.CategoryDto category : categories) {
            // Index to grid cell: i = 3 gives column 1, row 1, the bottom-right card.
            int col = i % 2;
            int row = i / 2;
            int cx = margin + col * (cardW + gap);
            int cy = gridTop + row * (cardH + gap);

            cards.add(new CardVisual(cx, cy, cardW, cardH, category.colorStart, category.colorEnd,
                    category.titleTranslationKey));

            // The button covers exactly the card's rectangle, so clicking anywhere on the card
            // opens that category's mod list.
            m_7787_(Button.m_253074_(UiText.tr(category.titleTranslationKey), b -> {
                        if (this.f_96541_ != null) {
                            this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 0.8F));
                        }
                        this.f_96541_.m_91152_(new CategoryModsScreen(category.id));
                    })
                    .m_252987_(cx, cy, cardW, cardH)
                    .m_253136_());
            i++;
            // Stops after four cards; any further categories are not shown.
            if (i >= 4) {
                break;
            }
        }

        int btnW = 128;
        int btnH = 20;
        m_142416_(StyledButton.of(this.f_96543_ - margin - btnW, this.f_96544_ - btnH - 8, btnW, btnH,
                UiText.tr("screen.zenrotra.button.tiers"),
                b -> {
                    if (this.f_96541_ != null) {
                        this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 0.8F));
                    }
                    this.f_96541_.m_91152_(new TierProgressScreen());
                },
                StyledButton.Tone.ACCENT));
    }

    @Override
    public void m_88315_(GuiGraphics context, int mouseX, int mouseY, float delta) {
        SyncPayloadState state = ClientState.current();
        // Must use the same formula as refreshUi, or the header band and the grid would disagree.
        int headerHeight = Math.max(66, this.f_96547_.f_92716_ * 3 + 18);

        float t = (Util.m_137550_() - openedAtMs + delta) / 1000.0F;
        float fade = Mth.m_14036_((Util.m_137550_() - openedAtMs) / 320.0F, 0.0F, 1.0F);

        context.m_280024_(0, 0, this.f_96543_, this.f_96544_, withAlpha(0x112031, 0.98F), withAlpha(0x0B0F14, 1.0F));

        context.m_280509_(0, 0, this.f_96543_, headerHeight, withAlpha(0x1A2A3A, 0.8F));
        int lightX = (int) ((Math.sin(t * 0.6F) * 0.5 + 0.5) * this.f_96543_);
        context.m_280024_(Math.max(0, lightX - 120), 0, Math.min(this.f_96543_, lightX + 120), headerHeight + 28,
                withAlpha(0x3AA5C9, 0.22F), withAlpha(0x3AA5C9, 0.02F));

        for (int i = 0; i < cards.size(); i++) {
            CardVisual card = cards.get(i);
            // Cards ease in one after another, each starting 0.08 of the fade later than the
            // previous one.
            float slide = easeOut(Mth.m_14036_(fade - i * 0.08F, 0.0F, 1.0F));
            // Cards start 12 px low and settle to their laid-out y as slide reaches 1.
            int yOffset = (int) ((1.0F - slide) * 12.0F);
            int x1 = card.x();
            int y1 = card.y() + yOffset;
            int x2 = x1 + card.width();
            int y2 = y1 + card.height();

            // Hover is tested against the shifted rectangle, edges included, so the highlight
            // follows the sliding card.
            boolean hovered = mouseX >= x1 && mouseX <= x2 && mouseY >= y1 && mouseY <= y2;
            float pulse = 0.85F + 0.15F * (float) Math.sin(t * 2.4F + i);
            context.m_280024_(x1, y1, x2, y2, withAlpha(card.colorStart(), 0.56F * pulse),
                    withAlpha(card.colorEnd(), 0.70F));
            context.m_280509_(x1, y1, x2, y1 + 2, withAlpha(0xFFFFFF, hovered ? 0.45F : 0.20F));
            context.m_280509_(x1, y2 - 2, x2, y2, withAlpha(0x000000, 0.26F));
            // A 1 px outline is drawn just outside the card on all four sides.
            if (hovered) {
                context.m_280509_(x1 - 1, y1 - 1, x2 + 1, y1, withAlpha(0xCFF4FF, 0.58F));
                context.m_280509_(x1 - 1, y2, x2 + 1, y2 + 1, withAlpha(0xCFF4FF, 0.58F));
                context.m_280509_(x1 - 1, y1, x1, y2, withAlpha(0xCFF4FF, 0.58F));
                context.m_280509_(x2, y1, x2 + 1, y2, withAlpha(0xCFF4FF, 0.58F));
            }
        }

        super.m_88315_(context, mouseX, mouseY, delta);

        context.m_280653_(this.f_96547_, f_96539_, this.f_96543_ / 2, 14, 0xFFF5F5F5);
        context.m_280614_(this.f_96547_, UiText.tr("screen.zenrotra.main.points", state.points), 12, 16 + this.f_96547_.f_92716_, 0xFFFFF59D, false);
        // One decimal place, e.g. 42.26 is shown as 42.3; String.format uses the default locale
        // for the decimal separator.
        context.m_280614_(this.f_96547_, UiText.tr("screen.zenrotra.main.progress", String.format("%.1f", state.progressionPercent)),
                12, 18 + this.f_96547_.f_92716_ * 2, 0xFFB3E5FC, false);
        Component hint = UiText.tr("screen.zenrotra.main.hint");
        // Right-aligned on the same line as the progress text by subtracting the hint's measured
        // width.
        context.m_280614_(this.f_96547_, hint, this.f_96543_ - 12 - this.f_96547_.m_92852_(hint),
                18 + this.f_96547_.f_92716_ * 2, 0xFFCFD8DC, false);

        for (int i = 0; i < cards.size(); i++) {
            CardVisual card = cards.get(i);
            // Repeats the first pass's offset so the titles stay aligned with their sliding
            // backgrounds.
            float slide = easeOut(Mth.m_14036_(fade - i * 0.08F, 0.0F, 1.0F));
            int yOffset = (int) ((1.0F - slide) * 12.0F);
            int x1 = card.x();
            int y1 = card.y() + yOffset;
            int x2 = x1 + card.width();
            int y2 = y1 + card.height();
            // Title centred vertically in the card, but never closer than 10 px to its top.
            context.m_280653_(this.f_96547_, UiText.tr(card.titleKey()), (x1 + x2) / 2, y1 + Math.max(10, (card.height() - this.f_96547_.f_92716_) / 2), 0xFFFDFDFD);
            context.m_280509_(x1 + 10, y2 - 12, x2 - 10, y2 - 10, withAlpha(0xFFFFFF, 0.24F));
        }
    }

    private static int withAlpha(int rgb, float alpha) {
        return (Mth.m_14045_((int) (alpha * 255.0F), 0, 255) << 24) | (rgb & 0x00FFFFFF);
    }

    // Cubic ease-out on a value clamped to [0, 1]
    private static float easeOut(float value) {
        // Example: 0.5 gives 1 - 0.5³ = 0.875, so motion is fast at first and slows near 1.
        return 1.0F - (float) Math.pow(1.0F - Mth.m_14036_(value, 0.0F, 1.0F), 3.0D);
    }

    /**
     * Position, size, gradient colours and title key saved by refreshUi for the two drawing passes
     * in m_88315_.
     */
    private record CardVisual(int x, int y, int width, int height, int colorStart, int colorEnd, String titleKey) {
    }
}
