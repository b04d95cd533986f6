/*
 * String identifiers shared across the mod: the mod id, its display name, the network protocol
 * version, the JSON config file name, and two data ids, one global and one per player.
 */
package fr.zenrotra.progression;

/**
 * Constants used across progression modules.
 */
public final class ModConstants {
    public static final String MODID = "zenrotra";
    public static final String MOD_NAME = "Circuits Compass Progression";
    public static final String NETWORK_VERSION = "1";

    public static final String CONFIG_FILE_NAME = "zenrotra_progression.json";
    public static final String GLOBAL_DATA_ID = "zenrotra_global_progress";
    public static final String PLAYER_DATA_ID = "zenrotra_player_progress";

    private ModConstants() {
    }
}
