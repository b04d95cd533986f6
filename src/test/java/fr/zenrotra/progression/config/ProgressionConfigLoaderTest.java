/*
 * Checks how the config loader treats the file on disk: missing, malformed, with a trailing comma
 * in a list, or with blank and out-of-range values. Each case writes or corrupts the file before
 * start. The result is then read back from the rewritten file, the synced client state or the
 * runtime server options.
 */
package fr.zenrotra.progression.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fr.zenrotra.progression.GameTestBase;
import fr.zenrotra.progression.core.RuntimeServerOptions;
import fr.zenrotra.progression.core.UnlockScope;
import fr.zenrotra.progression.network.dto.SyncPayloadState;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class ProgressionConfigLoaderTest extends GameTestBase {

    /**
     * Parses the file after start, so it shows what the loader wrote rather than what the test
     * wrote.
     */
    private List<String> fileTierIds() throws Exception {
        return GSON.fromJson(Files.readString(configFile()), ProgressionConfigModel.class).tiers.stream().map(t -> t.id).toList();
    }

    @Test
    void missingConfigIsWrittenWithDefaults() throws Exception {
        start();
        assertEquals(List.of("tier_1", "tier_2", "tier_3"), fileTierIds());
        assertEquals(3, synced().tiers.size());
    }

    @Test
    void malformedConfigIsKeptAsideAndRegenerated() throws Exception {
        Files.createDirectories(configFile().getParent());
        Files.writeString(configFile(), "{not json");
        start();
        assertEquals(List.of("tier_1", "tier_2", "tier_3"), fileTierIds());
        // The three default tiers hold 30 tasks in all, counted from the synced state.
        assertEquals(30, synced().totalTaskCount);
        // The unreadable text is kept verbatim beside the config, under the config's name with
        // '.broken' appended.
        assertEquals("{not json", Files.readString(configFile().resolveSibling("zenrotra_progression.json.broken")));
    }

    @Test
    void trailingCommaInAListIsSkipped() throws Exception {
        writeConfig(m -> m.tiers.get(0).displayName = "My Tier");
        // Turns the ']' closing the list just before serverOptions into ',]', leaving a trailing
        // comma; the edited first tier name must still load.
        Files.writeString(configFile(), Files.readString(configFile()).replaceFirst("]\\s*,\\s*\"serverOptions\"", ",], \"serverOptions\""));
        start();
        assertEquals(3, synced().tiers.size());
        assertEquals("My Tier", synced().tiers.get(0).displayName);
    }

    @Test
    void blankAndNegativeValuesFallBack() throws Exception {
        // Each value is out of range, and the asserts give the fallbacks. A blank name becomes the
        // id, a negative cost becomes 0 and a zero required count becomes 1. A blank scope becomes
        // PLAYER and negative reset days become 0.
        writeConfig(m -> {
            m.mods.get(0).displayName = " ";
            m.mods.get(0).cost = -3;
            m.tiers.get(0).tasks.get(0).requiredCount = 0;
            m.serverOptions.unlockScope = " ";
            m.serverOptions.autoResetDays = -5;
        });
        start();
        SyncPayloadState.UnlockableModDto create = synced().mods.stream().filter(d -> d.id.equals("create")).findFirst().orElseThrow();
        assertEquals("create", create.displayName);
        assertEquals(0, create.cost);
        assertEquals(1, synced().tiers.get(0).tasks.get(0).requiredCount);
        RuntimeServerOptions options = ProgressionConfigLoader.currentServerOptions();
        assertEquals(UnlockScope.PLAYER, options.unlockScope());
        assertEquals(0, options.autoResetDays());
    }
}
