/*
 * Unlock scopes, with PLAYER as the fallback.
 */
package fr.zenrotra.progression.core;

public enum UnlockScope {
    PLAYER,
    GLOBAL;

    /**
     * Trims and uppercases, so " global " gives GLOBAL; null or unknown text gives PLAYER.
     */
    public static UnlockScope fromConfigValue(String value) {
        if (value == null) {
            return PLAYER;
        }
        try {
            return UnlockScope.valueOf(value.trim().toUpperCase());
        } catch (IllegalArgumentException ignored) {
            return PLAYER;
        }
    }
}
