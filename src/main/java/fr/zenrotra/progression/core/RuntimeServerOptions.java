/*
 * Immutable server settings, with the unlock scope and both default locked messages required to be
 * non-null.
 */
package fr.zenrotra.progression.core;

import java.util.Objects;

public final class RuntimeServerOptions {

    private final boolean progressionEnabled;
    private final UnlockScope unlockScope;
    private final int autoResetDays;
    private final String defaultLockedMessageFr;
    private final String defaultLockedMessageEn;

    public RuntimeServerOptions(
            boolean progressionEnabled,
            UnlockScope unlockScope,
            int autoResetDays,
            String defaultLockedMessageFr,
            String defaultLockedMessageEn) {
        this.progressionEnabled = progressionEnabled;
        this.unlockScope = Objects.requireNonNull(unlockScope, "unlockScope");
        // Negative input is clamped, so -3 becomes 0; callers can rely on autoResetDays never
        // being negative.
        this.autoResetDays = Math.max(0, autoResetDays);
        this.defaultLockedMessageFr = Objects.requireNonNull(defaultLockedMessageFr, "defaultLockedMessageFr");
        this.defaultLockedMessageEn = Objects.requireNonNull(defaultLockedMessageEn, "defaultLockedMessageEn");
    }

    public boolean progressionEnabled() {
        return progressionEnabled;
    }

    public UnlockScope unlockScope() {
        return unlockScope;
    }

    public int autoResetDays() {
        return autoResetDays;
    }

    public String defaultLockedMessageFr() {
        return defaultLockedMessageFr;
    }

    public String defaultLockedMessageEn() {
        return defaultLockedMessageEn;
    }
}
