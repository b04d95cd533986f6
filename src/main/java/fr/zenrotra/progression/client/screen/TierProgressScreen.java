/*
 * Shows the synced tiers as a column of selectable buttons on the left and the chosen tier's tasks
 * as animated rows with progress text and bars on the right, plus export and back buttons. All
 * data is read from ClientState. The screen keeps the last revision it has seen and rebuilds its
 * buttons only when that number changes or a tier is picked. Layout fields are computed from the
 * screen size before the buttons are built, and the draw method reads the same fields, so
 * updateLayout must run before refreshWidgets. Export writes ClientState's raw JSON to a
 * timestamped file and reports the outcome in a status line.
 */
package fr.zenrotra.progression.client.screen;

import fr.zenrotra.progression.client.ClientState;
import fr.zenrotra.progression.client.UiLanguageHelper;
import fr.zenrotra.progression.client.UiText;
import fr.zenrotra.progression.client.widget.StyledButton;
import fr.zenrotra.progression.network.dto.SyncPayloadState;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;

public final class TierProgressScreen extends Screen {
    /**
     * Second resolution keeps export filenames distinct, except that two exports within the same
     * second write to one name and the later write replaces the earlier file.
     */
    private static final DateTimeFormatter EXPORT_FORMAT = DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss");
    /**
     * Index into state.tiers, which both refreshWidgets and the draw method reset to 0 when it
     * falls outside the list.
     */
    private int selectedTierIndex;
    private Component exportStatus = Component.m_237119_();
    /**
     * -1 marks that no revision has been seen yet, until the setup method copies the current one.
     */
    private long seenRevision = -1L;
    /**
     * Reference time for the opening animation, from which the draw method fades rows in over the
     * first 260 ms.
     */
    private long openedAtMs;
    /**
     * Kept across rebuilds so the open sound plays once per screen instance, even if the setup
     * method runs again.
     */
    private boolean playedOpenSound;
    private int leftPanelWidth;
    private int tierTop;
    private int taskTop;
    private int taskBottom;
    private int rowHeight;
    private int navY;

    public TierProgressScreen() {
        super(Component.m_237115_("screen.zenrotra.tiers.title"));
    }

    @Override
    protected void m_7856_() {
        // Recording the revision before building means the revision check only rebuilds for
        // changes after this point, because refreshWidgets below already reads the current state.
        this.seenRevision = ClientState.revision();
        this.openedAtMs = Util.m_137550_();
        if (!this.playedOpenSound && f_96541_ != null) {
            f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_11713_, 0.60F, 0.95F));
            this.playedOpenSound = true;
        }
        this.updateLayout();
        this.refreshWidgets();
    }

    @Override
    public void m_86600_() {
        // Rebuilds only when ClientState's revision has moved, so tier names, count and selection
        // follow new syncs without rebuilding on every call.
        if (this.seenRevision != ClientState.revision()) {
            this.seenRevision = ClientState.revision();
            this.refreshWidgets();
        }
    }

    private void updateLayout() {
        int margin = Math.max(10, f_96543_ / 35);
        // The left panel is a quarter of the width clamped to 150..220 px: a width of 480 gives
        // 120, raised to 150, and a width of 1200 gives 300, capped at 220.
        this.leftPanelWidth = Math.max(150, Math.min(220, f_96543_ / 4));
        this.tierTop = 48;
        this.taskTop = 76;
        // The nav row sits 28 px above the bottom, and taskBottom leaves one row plus 6 px above
        // it, e.g. height 240 gives navY 212 and taskBottom 212 - 28 - 6 = 178.
        this.navY = f_96544_ - 28;
        // Always 28 with the 9 px font line, since 9 + 16 = 25 is below the floor.
        this.rowHeight = Math.max(28, this.f_96547_.f_92716_ + 16);
        this.taskBottom = this.navY - this.rowHeight - 6;
    }

    private void refreshWidgets() {
        // Runs before any button is added, so each rebuild replaces the previous buttons instead
        // of stacking new ones on them.
        m_169413_();
        SyncPayloadState state = ClientState.current();
        // A sync can shrink the tier list, so a stale index falls back to the first tier here as
        // in render, and the buttons show that selection.
        if (this.selectedTierIndex >= state.tiers.size()) {
            this.selectedTierIndex = 0;
        }

        // Each tier gets a 20 px button placed every 24 px from tierTop, so the third tier (i = 2)
        // starts at y 96. There is no scrolling and no limit on the count.
        for (int i = 0; i < state.tiers.size(); i++) {
            SyncPayloadState.TierDto tier = state.tiers.get(i);
            // Copied into an effectively final local so each lambda captures its own tier's index,
            // not the loop variable.
            int index = i;
            StyledButton button = StyledButton.of(
                    10,
                    this.tierTop + i * 24,
                    this.leftPanelWidth - 20,
                    20,
                    Component.m_237113_(tier.displayName),
                    b -> {
                        if (f_96541_ != null) {
                            f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 0.7F));
                        }
                        this.selectedTierIndex = index;
                        // The rebuild is what moves the SUCCESS tone and the disabled state to the
                        // newly chosen button.
                        this.refreshWidgets();
                    },
                    index == this.selectedTierIndex ? StyledButton.Tone.SUCCESS : StyledButton.Tone.SECONDARY
            );
            // Disabling the selected tier's button means clicking it again does nothing, and
            // StyledButton draws it at half alpha with grey text.
            button.f_93623_ = index != this.selectedTierIndex;
            m_142416_(button);
        }

        // Export and back sit at fixed offsets of 230 and 120 px from the right edge, each 100 px
        // wide with a 10 px gap between them.
        m_142416_(StyledButton.of(
                f_96543_ - 230,
                this.navY,
                100,
                20,
                UiText.tr("screen.zenrotra.button.export"),
                b -> {
                    if (f_96541_ != null) {
                        f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12491_, 0.6F, 1.0F));
                    }
                    this.exportLocalJson();
                },
                StyledButton.Tone.PRIMARY
        ));

        m_142416_(StyledButton.of(
                f_96543_ - 120,
                this.navY,
                100,
                20,
                UiText.tr("screen.zenrotra.button.back"),
                b -> {
                    if (f_96541_ != null) {
                        f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 0.8F));
                    }
                    // Hands the client a fresh MainProgressionScreen, not a saved earlier
                    // instance.
                    f_96541_.m_91152_(new MainProgressionScreen());
                },
                StyledButton.Tone.ACCENT
        ));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        SyncPayloadState state = ClientState.current();
        // seconds includes partialTick for smooth sweeps and pulses, while openProgress ignores it
        // and rises from 0 to 1 over 260 ms.
        float seconds = (Util.m_137550_() - this.openedAtMs + partialTick) / 1000.0F;
        float openProgress = Mth.m_14036_((Util.m_137550_() - this.openedAtMs) / 260.0F, 0.0F, 1.0F);

        graphics.m_280024_(0, 0, f_96543_, f_96544_, withAlpha(0x132A13, 0.97F), withAlpha(0x0B0F14, 1.0F));
        graphics.m_280509_(0, 0, f_96543_, 40, withAlpha(0x0F4C5C, 0.7F));
        // Maps the sine into 0..1 of the width, so the 240 px highlight sweeps across the header
        // and back about every 9 s (2π / 0.7).
        int scanX = (int) ((Math.sin(seconds * 0.7F) * 0.5 + 0.5) * f_96543_);
        graphics.m_280024_(
                Math.max(0, scanX - 120),
                0,
                Math.min(f_96543_, scanX + 120),
                52,
                withAlpha(0x8FE3FF, 0.16F),
                withAlpha(0x8FE3FF, 0.02F)
        );
        graphics.m_280509_(this.leftPanelWidth, 44, f_96543_ - 10, f_96544_ - 36, withAlpha(0x263A26, 0.45F));

        if (!state.tiers.isEmpty()) {
            // ClientState can change between rebuilds, so the index is checked again here before
            // it is used.
            if (this.selectedTierIndex < 0 || this.selectedTierIndex >= state.tiers.size()) {
                this.selectedTierIndex = 0;
            }
            SyncPayloadState.TierDto tier = state.tiers.get(this.selectedTierIndex);
            int y = this.taskTop;
            for (int i = 0; i < tier.tasks.size(); i++) {
                SyncPayloadState.TaskDto task = tier.tasks.get(i);
                // The top byte 0xAA is the base alpha and the low 24 bits are the colour; the fill
                // below splits the two.
                int stateColor = switch (task.status) {
                    case "COMPLETED" -> 0xAA1B5E20;
                    case "IN_PROGRESS" -> 0xAAEF6C00;
                    default -> 0xAA424242;
                };
                // Rows fade in one after another because row i starts 0.04 later, e.g. row 5
                // begins at openProgress 0.2, which is 52 ms.
                float entryProgress = Mth.m_14036_(openProgress - i * 0.04F, 0.0F, 1.0F);
                // In-progress rows pulse between 0.72 and 1.0 of their alpha, and the +i phase
                // keeps neighbouring rows out of step.
                float pulse = task.status.equals("IN_PROGRESS") ? 0.86F + 0.14F * (float) Math.sin(seconds * 3.2F + i) : 1.0F;
                // The alpha is 0xAA / 255 (about 0.67) times pulse times entryProgress, spread
                // over the 24 colour bits.
                graphics.m_280509_(
                        this.leftPanelWidth + 10,
                        y,
                        f_96543_ - 20,
                        y + this.rowHeight - 4,
                        withAlpha(stateColor & 0x00FFFFFF, ((stateColor >>> 24) / 255.0F) * pulse * entryProgress)
                );
                y += this.rowHeight;
                // A row is drawn only if its top is at or above taskBottom, and the text pass
                // below stops at the same row.
                if (y > this.taskBottom) {
                    break;
                }
            }
        }

        // Buttons are drawn after the background and row fills but before the labels, so the text
        // stays on top.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280653_(this.f_96547_, this.f_96539_, f_96543_ / 2, 14, 0xFFF1F8E9);
        graphics.m_280614_(this.f_96547_, UiText.tr("screen.zenrotra.main.points", state.points), 12, 28, 0xFFFFF59D, false);
        graphics.m_280056_(
                this.f_96547_,
                trimToWidth(this.exportStatus.getString(), Math.max(60, f_96543_ - this.leftPanelWidth - 30)),
                12,
                this.navY + 6,
                0xFFCFD8DC,
                false
        );

        if (!state.tiers.isEmpty()) {
            // selectedTierIndex was already brought into range against this same state earlier in
            // this call.
            SyncPayloadState.TierDto tier = state.tiers.get(this.selectedTierIndex);
            graphics.m_280614_(this.f_96547_, Component.m_237113_(tier.displayName + (tier.completed ? "  [Complete]" : "")), this.leftPanelWidth + 12, 52, tier.completed ? 0xFFA5D6A7 : 0xFFFFF59D, false);
            int y = this.taskTop;
            int textX = this.leftPanelWidth + 16;
            int rightX = f_96543_ - 20;
            int progressWidth = Math.max(130, f_96543_ / 4);
            // The description gets what is left after the progress column and gaps, at least 40
            // px. With width 800 and leftPanelWidth 200, textX is 216, rightX 780 and
            // progressWidth 200, so descriptionMax is 780 - 200 - 216 - 8 = 356.
            int descriptionMax = Math.max(40, rightX - progressWidth - textX - 8);
            for (SyncPayloadState.TaskDto task : tier.tasks) {
                String desc = UiLanguageHelper.choose(task.descriptionFr, task.descriptionEn);
                // Fall back to a built-in label when the translation key is missing
                String progress = UiText.has("screen.zenrotra.tiers.progress")
                        ? UiText.tr("screen.zenrotra.tiers.progress", task.currentProgress, task.requiredCount, task.rewardPoints).getString()
                        : UiLanguageHelper.choose("Progression", "Progress") + ": " + task.currentProgress + "/" + task.requiredCount
                        + " | " + UiLanguageHelper.choose("Recompense", "Reward") + ": +" + task.rewardPoints;
                graphics.m_280056_(this.f_96547_, trimToWidth(desc, descriptionMax), textX, y + 5, 0xFFF5F5F5, false);
                // Right-aligns the progress text at rightX, but never lets it start before the end
                // of the description column plus 8 px.
                int progressRightX = Math.max(textX + descriptionMax + 8, rightX - this.f_96547_.m_92895_(progress));
                graphics.m_280056_(this.f_96547_, progress, progressRightX, y + 5, 0xFFE0F2F1, false);

                int barX1 = textX;
                // The bar runs from the text start up to the progress column and is at least 20 px
                // wide.
                int barX2 = Math.max(barX1 + 20, rightX - progressWidth - 8);
                int barY1 = y + this.rowHeight - 11;
                int barY2 = y + this.rowHeight - 7;
                graphics.m_280509_(barX1, barY1, barX2, barY2, withAlpha(0xFFFFFF, 0.18F));
                // A required count of zero or less gives an empty bar instead of a division by
                // zero, and overshoot is capped, so 7 / 5 fills the whole bar.
                float ratio = task.requiredCount <= 0 ? 0.0F : Mth.m_14036_((float) task.currentProgress / task.requiredCount, 0.0F, 1.0F);
                graphics.m_280509_(barX1, barY1, barX1 + Math.round((barX2 - barX1) * ratio), barY2, withAlpha(0x6FE8A0, 0.85F));
                y += this.rowHeight;
                if (y > this.taskBottom) {
                    break;
                }
            }
        }

    }

    /**
     * Replaces the top byte with the alpha scaled to 0..255, e.g. 0.5 gives 127 (0x7F) because the
     * cast truncates.
     */
    private static int withAlpha(int rgb, float alpha) {
        int a = Mth.m_14045_((int) (alpha * 255.0F), 0, 255);
        return (a << 24) | (rgb & 0x00FFFFFF);
    }

    private String trimToWidth(String value, int maxWidth) {
        if (this.f_96547_.m_92895_(value) <= maxWidth) {
            return value;
        }
        // The width of "..." is taken off before cutting so the result, dots included, fits in
        // maxWidth; if maxWidth is narrower than the dots, the kept prefix is empty.
        return this.f_96547_.m_92834_(value, Math.max(0, maxWidth - this.f_96547_.m_92895_("..."))) + "...";
    }

    private void exportLocalJson() {
        Minecraft mc = Minecraft.m_91087_();
        // Without this directory there is no place to resolve the file against, so only the error
        // status is set.
        if (mc.f_91069_ == null) {
            this.exportStatus = UiText.tr("screen.zenrotra.export.error");
            return;
        }
        String filename = "zenrotra_progress_export_" + EXPORT_FORMAT.format(LocalDateTime.now()) + ".json";
        Path output = mc.f_91069_.toPath().resolve(filename);
        try {
            // Writes ClientState's raw JSON unchanged, and an I/O failure only changes the status
            // line.
            Files.writeString(output, ClientState.rawJson(), StandardCharsets.UTF_8);
            this.exportStatus = UiText.tr("screen.zenrotra.export.success", filename);
        } catch (IOException ex) {
            this.exportStatus = UiText.tr("screen.zenrotra.export.error");
        }
    }
}
