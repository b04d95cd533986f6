/*
 * Lists the mods of one category taken from ClientState's current SyncPayloadState, keeping only
 * entries without a parent id, sorted by display name and split into pages. m_7856_ stores the
 * revision and opening time, plays a sound once, then lays out, filters and builds the buttons in
 * that order. m_86600_ repeats the filter and button build only when ClientState.revision() has
 * moved on, and chimes if more entries are unlocked than before. Each row's button sends
 * NetworkHandler.requestUnlock and shows a pending label until the next sync rebuilds it. m_88315_
 * draws rows and text using the same row geometry as the buttons.
 */
package fr.zenrotra.progression.client.screen;

import fr.zenrotra.progression.client.ClientState;
import fr.zenrotra.progression.client.UiText;
import fr.zenrotra.progression.client.widget.StyledButton;
import fr.zenrotra.progression.network.NetworkHandler;
import fr.zenrotra.progression.network.dto.SyncPayloadState;

import java.util.Comparator;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;

public final class CategoryModsScreen extends Screen {

    private final String categoryId;
    /**
     * Starts at -1 until m_7856_ copies ClientState.revision(); m_86600_ compares against it so
     * unchanged state costs nothing.
     */
    private long seenRevision = -1L;
    private long openedAtMs;
    private boolean playedOpenSound;
    /**
     * -1 means there is no baseline yet, and m_86600_ only chimes when a baseline of zero or more
     * exists.
     */
    private int lastUnlockedCount = -1;
    /**
     * Zero-based page index; it survives rebuilds and is clamped in rebuildEntries when the list
     * shrinks.
     */
    private int page;
    private List<SyncPayloadState.UnlockableModDto> allEntries = List.of();
    private List<SyncPayloadState.UnlockableModDto> visibleEntries = List.of();
    private int pageCount = 1;
    /**
     * Placeholder; updateLayout overwrites it from the available height before the first
     * rebuildEntries.
     */
    private int entriesPerPage = 6;
    private int listLeft;
    private int listTop;
    private int listWidth;
    private int rowHeight;
    private int navY;
    private int unlockButtonWidth;

    public CategoryModsScreen(String categoryId) {
        super(Component.m_237115_("screen.zenrotra.mods.title"));
        this.categoryId = categoryId;
    }

    @Override
    protected void m_7856_() {
        seenRevision = ClientState.revision();
        // Timestamp that m_88315_ measures the fade and the sine and cosine animations from.
        openedAtMs = Util.m_137550_();
        // The flag keeps repeated m_7856_ calls on the same instance silent after the first sound.
        if (!playedOpenSound && this.f_96541_ != null) {
            this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_11713_, 0.6F, 1.2F));
            playedOpenSound = true;
        }
        // updateLayout must run first because rebuildEntries divides by entriesPerPage, and
        // refreshWidgets reads the visibleEntries that rebuildEntries produces.
        updateLayout();
        rebuildEntries();
        refreshWidgets();
        // Baseline for the unlock chime, so entries that were already unlocked when the screen
        // opened make no sound.
        lastUnlockedCount = (int) allEntries.stream().filter(mod -> mod.unlocked).count();
    }

    @Override
    public void m_86600_() {
        // Rebuild only when the synced state changed; chime when new entries got unlocked
        if (seenRevision == ClientState.revision()) {
            return;
        }
        seenRevision = ClientState.revision();
        rebuildEntries();
        refreshWidgets();

        int nowUnlocked = (int) allEntries.stream().filter(mod -> mod.unlocked).count();
        // The chime fires only when the count rises; a drop or an unchanged count is silent but
        // still updates the baseline.
        if (lastUnlockedCount >= 0 && nowUnlocked > lastUnlockedCount && this.f_96541_ != null) {
            this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_11871_, 0.75F, 1.25F));
        }
        lastUnlockedCount = nowUnlocked;
    }

    private void updateLayout() {
        // Margin scales with f_96543_ but has a floor of 10: 420 gives 420/35 = 12, while 300
        // gives 8, which becomes 10.
        int margin = Math.max(10, this.f_96543_ / 35);
        listLeft = margin;
        listTop = 54;
        navY = this.f_96544_ - 28;
        listWidth = this.f_96543_ - margin * 2;
        // Room for two text lines plus padding; with f_92716_ = 9 this is 26, so the floor of 34
        // wins.
        int rowMinHeight = this.f_96547_.f_92716_ * 2 + 8;
        rowHeight = Math.max(34, rowMinHeight);
        // Rows fitting between listTop and 8 px above the nav bar: f_96544_ = 240 gives navY 212,
        // (212 - 8 - 54) / 34 = 4. The floor of 1 keeps the page division in rebuildEntries from
        // dividing by zero.
        entriesPerPage = Math.max(1, (navY - 8 - listTop) / rowHeight);
        // A quarter of the list width, clamped to 96..124; listWidth 396 gives 99.
        unlockButtonWidth = Math.min(124, Math.max(96, listWidth / 4));
    }

    private void rebuildEntries() {
        SyncPayloadState state = ClientState.current();
        // Only top-level mods of this category are kept; entries with a non-blank parentId never
        // appear here.
        allEntries = state.mods.stream()
                .filter(mod -> categoryId.equals(mod.categoryId))
                .filter(mod -> mod.parentId == null || mod.parentId.isBlank())
                .sorted(Comparator.comparing(mod -> mod.displayName))
                .toList();
        // Ceiling division, e.g. 13 entries at 4 per page gives 4 pages; an empty list still
        // yields 1 page, so the page label never reads 1/0.
        pageCount = Math.max(1, (int) Math.ceil((double) allEntries.size() / entriesPerPage));
        // Pulls the page back when a sync or re-layout leaves fewer pages than the current index.
        if (page >= pageCount) {
            page = pageCount - 1;
        }
        int start = page * entriesPerPage;
        int end = Math.min(allEntries.size(), start + entriesPerPage);
        // After the clamp, start is at most the list size (0 for an empty list), so the sublist
        // bounds stay valid.
        visibleEntries = allEntries.subList(start, end);
    }

    private void refreshWidgets() {
        m_169413_();
        SyncPayloadState state = ClientState.current();

        // Row positions here must match the drawing loops in m_88315_, which recompute y and
        // unlockX the same way.
        for (int i = 0; i < visibleEntries.size(); i++) {
            SyncPayloadState.UnlockableModDto mod = visibleEntries.get(i);
            int y = listTop + i * rowHeight;
            int unlockX = listLeft + listWidth - unlockButtonWidth - 6;
            // Example: 5 points and a cost of 5 enables the button; an already unlocked mod is
            // always disabled.
            boolean canUnlock = !mod.unlocked && state.points >= mod.cost;
            // Vertically centred in the row: with rowHeight 34 the 20 px button sits 7 px below
            // the row top.
            StyledButton unlockButton = StyledButton.of(
                    unlockX,
                    y + (rowHeight - 20) / 2,
                    unlockButtonWidth,
                    20,
                    mod.unlocked
                            ? UiText.tr("screen.zenrotra.mods.unlocked")
                            : UiText.tr("screen.zenrotra.mods.unlock", mod.cost),
                    button -> {
                        if (this.f_96541_ != null) {
                            this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 0.8F));
                        }
                        NetworkHandler.requestUnlock(mod.id);
                        // Disabling and relabelling stops repeated requests; the next revision
                        // change rebuilds this button from the new state.
                        button.f_93623_ = false;
                        button.m_93666_(UiText.tr("screen.zenrotra.mods.pending"));
                    },
                    mod.unlocked ? StyledButton.Tone.SUCCESS : StyledButton.Tone.PRIMARY
            );
            // Set after construction, so the click handler only runs for affordable, still-locked
            // mods.
            unlockButton.f_93623_ = canUnlock;
            m_142416_(unlockButton);
        }

        StyledButton prevButton = m_142416_(StyledButton.of(
                listLeft, navY, 72, 20,
                UiText.tr("screen.zenrotra.button.prev"),
                b -> {
                    if (this.f_96541_ != null) {
                        this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_11713_, 0.6F, 0.9F));
                    }
                    // Paging changes visibleEntries and the row buttons, so both rebuild steps run
                    // again.
                    page = Math.max(0, page - 1);
                    rebuildEntries();
                    refreshWidgets();
                },
                StyledButton.Tone.SECONDARY
        ));
        // Disabled on the first page; nextButton below is disabled on the last page, so a single
        // page disables both.
        prevButton.f_93623_ = page > 0;

        StyledButton nextButton = m_142416_(StyledButton.of(
                listLeft + 78, navY, 72, 20,
                UiText.tr("screen.zenrotra.button.next"),
                b -> {
                    if (this.f_96541_ != null) {
                        this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_11713_, 0.6F, 1.1F));
                    }
                    page = Math.min(pageCount - 1, page + 1);
                    rebuildEntries();
                    refreshWidgets();
                },
                StyledButton.Tone.SECONDARY
        ));
        nextButton.f_93623_ = page < pageCount - 1;

        m_142416_(StyledButton.of(
                this.f_96543_ - listLeft - 72, navY, 72, 20,
                UiText.tr("screen.zenrotra.button.back"),
                b -> {
                    if (this.f_96541_ != null) {
                        this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 0.8F));
                    }
                    // A new MainProgressionScreen is created, so the hub re-reads the current
                    // state on return.
                    this.f_96541_.m_91152_(new MainProgressionScreen());
                },
                StyledButton.Tone.ACCENT
        ));
    }

    @Override
    public void m_88315_(GuiGraphics context, int mouseX, int mouseY, float delta) {
        SyncPayloadState state = ClientState.current();
        // t is seconds since opening (plus the partial-tick delta) for the looping animations;
        // fade ramps from 0 to 1 over the first 240 ms.
        float t = (Util.m_137550_() - openedAtMs + delta) / 1000.0F;
        float fade = Mth.m_14036_((Util.m_137550_() - openedAtMs) / 240.0F, 0.0F, 1.0F);

        context.m_280024_(0, 0, this.f_96543_, this.f_96544_, withAlpha(0x1F1F2E, 0.95F), withAlpha(0x10141D, 1.0F));
        // Cosine maps to 0..1 and is scaled to f_96543_, so a 280 px highlight sweeps back and
        // forth across the header band.
        int lightX = (int) ((Math.cos(t * 0.8F) * 0.5 + 0.5) * this.f_96543_);
        context.m_280024_(Math.max(0, lightX - 140), 0, Math.min(this.f_96543_, lightX + 140), 48,
                withAlpha(0x90CAF9, 0.18F), withAlpha(0x90CAF9, 0.0F));

        for (int i = 0; i < visibleEntries.size(); i++) {
            SyncPayloadState.UnlockableModDto mod = visibleEntries.get(i);
            // Staggered entry: each row trails the previous by 0.05, e.g. fade 0.5 gives row 3 a
            // slide of 0.35.
            float slide = Mth.m_14036_(fade - (i * 0.05F), 0.0F, 1.0F);
            int y = listTop + i * rowHeight;
            int color = mod.unlocked ? 0xAA204020 : 0xAA2B2B2B;
            float glow = 0.88F + 0.12F * (float) Math.sin(t * 3.0F + i);
            context.m_280509_(listLeft, y, listLeft + listWidth, y + rowHeight - 4,
                    withAlpha(color & 0x00FFFFFF, (color >>> 24) / 255.0F * glow * slide));
            context.m_280509_(listLeft, y, listLeft + 2, y + rowHeight - 4, withAlpha(0x00ACC1, 0.85F));
            context.m_280509_(listLeft + 6, y + 4, listLeft + 18, y + 16, 0xFF607D8B);
        }

        // Backgrounds are drawn before the widgets and the text after them, so buttons sit over
        // the rows and labels stay on top.
        super.m_88315_(context, mouseX, mouseY, delta);

        context.m_280653_(this.f_96547_, UiText.tr("screen.zenrotra.mods.title"), this.f_96543_ / 2, 14, 0xFFF5F5F5);
        context.m_280653_(this.f_96547_,
                UiText.tr("screen.zenrotra.mods.page", page + 1, pageCount),
                this.f_96543_ / 2, 28, 0xFFCFD8DC);

        context.m_280614_(this.f_96547_,
                UiText.tr("screen.zenrotra.main.points", state.points),
                20, 28, 0xFFFFF59D, false);

        for (int i = 0; i < visibleEntries.size(); i++) {
            SyncPayloadState.UnlockableModDto mod = visibleEntries.get(i);
            int y = listTop + i * rowHeight;
            int unlockX = listLeft + listWidth - unlockButtonWidth - 6;
            int textLeft = listLeft + 24;
            // Text stops 8 px short of the unlock button but is never given less than 40 px.
            int maxTextWidth = Math.max(40, unlockX - textLeft - 8);
            String displayName = trimToWidth(mod.displayName, maxTextWidth);
            String status = mod.unlocked
                    ? UiText.tr("screen.zenrotra.mods.state.unlocked").getString()
                    : UiText.tr("screen.zenrotra.mods.state.locked").getString() + " - " + mod.cost;
            context.m_280056_(this.f_96547_, displayName, textLeft, y + 4, 0xFFECEFF1, false);
            context.m_280056_(this.f_96547_, trimToWidth(status, maxTextWidth),
                    textLeft, y + 4 + this.f_96547_.f_92716_, mod.unlocked ? 0xFFA5D6A7 : 0xFFFFAB91, false);
        }
    }

    /**
     * Replaces the top byte with the clamped alpha: 0.95 gives (int) 242.25 = 242, or 0xF2, so
     * 0x1F1F2E becomes 0xF21F1F2E.
     */
    private static int withAlpha(int rgb, float alpha) {
        return (Mth.m_14045_((int) (alpha * 255.0F), 0, 255) << 24) | (rgb & 0x00FFFFFF);
    }

    /**
     * Text that already fits is returned unchanged; otherwise it is cut to the width left after
     * the "..." suffix, and the suffix is appended.
     */
    private String trimToWidth(String text, int maxWidth) {
        if (this.f_96547_.m_92895_(text) <= maxWidth) {
            return text;
        }
        String suffix = "...";
        // Clamped at 0 so very narrow widths still produce just the suffix instead of a negative
        // width.
        int maxContentWidth = Math.max(0, maxWidth - this.f_96547_.m_92895_(suffix));
        return this.f_96547_.m_92834_(text, maxContentWidth) + suffix;
    }
}
