/*
 * Client-side holder of the latest progression snapshot: applySync parses a JSON sync payload,
 * stores it, bumps a revision counter and may open the screen the payload names. The fields are
 * volatile statics, so readers of current(), rawJson() and revision() on other threads see the
 * latest write.
 */
package fr.zenrotra.progression.client;

import fr.zenrotra.progression.client.screen.MainProgressionScreen;
import fr.zenrotra.progression.client.screen.TierProgressScreen;
import fr.zenrotra.progression.network.NetworkHandler;
import fr.zenrotra.progression.network.dto.SyncPayloadState;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.network.chat.Component;

/**
 * Holds latest synchronized snapshot for client-side screens and logic.
 */
public final class ClientState {
    private static volatile SyncPayloadState currentState = new SyncPayloadState();
    private static volatile String rawJson = "{}";
    private static volatile long revision = 0L;

    private ClientState() {
    }

    public static void applySync(String payloadJson) {
        // A null payload is treated as "{}". The raw text is stored before parsing, so rawJson is
        // updated even when parsing yields null and the previous state is kept.
        rawJson = Objects.requireNonNullElse(payloadJson, "{}");
        SyncPayloadState parsed = NetworkHandler.GSON.fromJson(rawJson, SyncPayloadState.class);
        if (parsed == null) {
            return;
        }

        currentState = parsed;
        // Increments once per parsed payload, so a reader holding an earlier revision can tell the
        // snapshot changed.
        revision++;

        Minecraft minecraft = Minecraft.m_91087_();
        // When f_91074_ is null no screen is opened, but the new state and revision are already
        // stored.
        if (minecraft.f_91074_ == null) {
            return;
        }

        // Only "main" and "tiers" open a screen; any other or absent openScreen value leaves the
        // current screen as it is.
        if ("main".equals(parsed.openScreen)) {
            minecraft.m_91152_(new MainProgressionScreen());
        } else if ("tiers".equals(parsed.openScreen)) {
            minecraft.m_91152_(new TierProgressScreen());
        }
    }

    public static void showLockedMessage(String title, String frenchMessage, String englishMessage) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }

        // The body text is chosen by the game's language through UiLanguageHelper; the title is
        // shown exactly as given.
        String message = UiLanguageHelper.choose(frenchMessage, englishMessage);
        SystemToast.m_94869_(
            minecraft.m_91300_(),
            SystemToast.SystemToastIds.PERIODIC_NOTIFICATION,
            Component.m_237113_(title),
            Component.m_237113_(message)
        );
    }

    public static SyncPayloadState current() {
        return currentState;
    }

    public static String rawJson() {
        return rawJson;
    }

    public static long revision() {
        return revision;
    }
}
