/*
 * Drives the client screens through launcher lines and checks what they render, which screen is
 * open, and what the server and config end up holding. Key presses reach the server, which records
 * the opened screen id in the synced state. Buttons are found by reading the printed 'screen' dump
 * and are clicked by index. Other tests cover toasts, language switching, the JSON export file,
 * the world-creation toggle and UiText fallbacks. The last test checks that both language files
 * cover every key in the main sources and have matching placeholder counts.
 */
package fr.zenrotra.progression.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.zenrotra.progression.GameTestBase;
import fr.zenrotra.progression.api.ProgressionApi;
import fr.zenrotra.progression.client.screen.CategoryModsScreen;
import fr.zenrotra.progression.client.screen.LockedContentScreen;
import fr.zenrotra.progression.client.screen.MainProgressionScreen;
import fr.zenrotra.progression.client.screen.TierProgressScreen;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class ClientScreensTest extends GameTestBase {

    private static Minecraft mc() {
        return Minecraft.m_91087_();
    }

    /**
     * Toast lines carry a '[toast] ' prefix; substring(8) drops those eight characters, so
     * assertions compare the message alone.
     */
    private List<String> toasts() {
        return out.stream().filter(line -> line.startsWith("[toast] ")).map(line -> line.substring(8)).toList();
    }

    /**
     * Throws when no toast has been printed yet, because get(-1) is out of range.
     */
    private String lastToast() {
        return toasts().get(toasts().size() - 1);
    }

    /** Clicks the first button whose label is exactly the given one. */
    private void press(String label) {
        // Buttons appear as two spaces, a bracketed index and the label, and disabled ones end in
        // ' (inactive)'. The label is quoted so the parentheses in 'Unlock (2)' match literally.
        // The whole line must match, so 'Unlock (2)' never picks 'Unlock (3)'.
        List<String> lines = run("screen");
        String button = lines.stream().filter(l -> l.matches("  \\[\\d+\\] " + Pattern.quote(label) + "( \\(inactive\\))?"))
                .findFirst().orElseThrow(() -> new AssertionError("no button " + label + " in " + lines));
        // For '  [2] Unlock (2)', the substring from index 3 to the first ']' is '2', so the line
        // sent is 'click 2'; inactive buttons are clicked too.
        run("click " + button.substring(3, button.indexOf(']')));
    }

    @Test
    void keysOpenMainAndTierScreensThroughServer() {
        start();
        // The asserted openScreen id shows the screen was opened by the server's answer to the
        // key.
        run("key K");
        assertInstanceOf(MainProgressionScreen.class, mc().screen);
        assertEquals("main", synced().openScreen);
        // esc closes the main screen before H is pressed.
        run("esc", "key H");
        assertInstanceOf(TierProgressScreen.class, mc().screen);
        assertEquals("tiers", synced().openScreen);
    }

    @Test
    void keyWithProgressionDisabledGivesNoticeInsteadOfScreen() throws Exception {
        writeConfig(m -> m.serverOptions.progressionEnabled = false);
        start();
        // Counted after start, so toasts printed while the game boots are excluded; the key must
        // add exactly one.
        int before = toasts().size();
        run("key K");
        assertNull(mc().screen);
        assertEquals(before + 1, toasts().size());
        assertEquals("Circuits Compass Progression: The progression system is disabled for this world (development mode).",
                lastToast());
    }

    @Test
    void mainScreenShowsPointsAndCardsAndCardOpensItsCategory() {
        start();
        // Points are set before the screen opens, so its header shows 5.
        run("/ccprogress points set Dev 5", "key K");
        List<String> shown = run("screen");
        assertTrue(shown.containsAll(List.of("  text: Points: 5", "  text: Technology", "  text: Magic",
                "  text: Resources", "  text: Construction")), shown.toString());
        // The Magic card opens a screen listing only that category's mods: Apotheosis appears and
        // Create does not.
        press("Magic");
        assertInstanceOf(CategoryModsScreen.class, mc().screen);
        shown = run("screen");
        assertTrue(shown.contains("  text: Apotheosis"), shown.toString());
        assertFalse(shown.contains("  text: Create"), shown.toString());
    }

    @Test
    void categoryScreenPagesAndUnlocksOnServer() {
        start();
        // With 2 points, the cost-3 button is inactive and the cost-2 one is active; pressing it
        // unlocks Create and leaves 0 points.
        run("/ccprogress points set Dev 2", "key K");
        press("Technology");
        List<String> page1 = run("screen");
        // Technology has more mods than fit on one page: Create is on page 1 and Pipez only on
        // page 2.
        assertTrue(page1.containsAll(List.of("  text: Page 1 / 2", "  text: Create", "  [1] Unlock (3) (inactive)",
                "  [2] Unlock (2)")), page1.toString());
        assertFalse(page1.contains("  text: Pipez"));
        press("Next");
        List<String> page2 = run("screen");
        assertTrue(page2.containsAll(List.of("  text: Page 2 / 2", "  text: Pipez")), page2.toString());
        assertFalse(page2.contains("  text: Create"));
        press("Previous");
        assertTrue(run("screen").contains("  text: Page 1 / 2"));
        assertFalse(ProgressionApi.isUnlocked(dev(), "create"));
        press("Unlock (2)");
        assertTrue(ProgressionApi.isUnlocked(dev(), "create"));
        assertEquals(0, ProgressionApi.getPoints(dev()));
        press("Back");
        assertInstanceOf(MainProgressionScreen.class, mc().screen);
    }

    @Test
    void tierScreenShowsSelectedTierAndExportsSyncedJson() throws Exception {
        start();
        // Two diamonds are picked up first, so tier 2's diamond task shows 2/5.
        run("pickup Dev minecraft:diamond 2", "key H");
        press("Tier 2");
        assertTrue(run("screen").containsAll(List.of("  text: Obtain 5 diamonds", "  text: Progress: 2/5 | Reward: +1")));
        press("Export JSON");
        List<Path> files;
        try (Stream<Path> list = Files.list(gameDir)) {
            // The export name carries eight date digits and six time digits, and exactly one such
            // file must appear in the game directory.
            files = list.filter(p -> p.getFileName().toString().matches("zenrotra_progress_export_\\d{8}_\\d{6}\\.json")).toList();
        }
        assertEquals(1, files.size());
        String json = Files.readString(files.get(0));
        // The file text must equal the raw JSON the client last received and contain a tier 1 task
        // id.
        assertTrue(json.equals(ClientState.rawJson()) && json.contains("tier1_task_1"), "export is not the synced JSON");
        assertTrue(run("screen").stream().anyMatch(l -> l.startsWith("  text: Exported to zenrotra_progress_export_")));
        press("Back");
        assertInstanceOf(MainProgressionScreen.class, mc().screen);
    }

    @Test
    void lockedMessageToastFollowsLanguage() {
        start();
        // The same locked item gives the French toast and then the English one; the French text is
        // read before switching back.
        run("lang fr_fr", "useitem Dev create:wrench");
        String fr = lastToast();
        run("lang en_us", "useitem Dev create:wrench");
        assertEquals("Create: Create est verrouille. Complete des taches de palier pour gagner des points.", fr);
        assertEquals("Create: Create is locked. Complete tier tasks to earn points.", lastToast());
    }

    @Test
    void worldCreationButtonFlipsConfigAndLabel() throws Exception {
        // Starting disabled makes the world-creation button read 'Disabled'. One click must write
        // progressionEnabled true into the config file's serverOptions and relabel the button.
        writeConfig(m -> m.serverOptions.progressionEnabled = false);
        start();
        run("createworld");
        assertTrue(run("screen").contains("  [1] Progression: Disabled"));
        run("click 1");
        JsonObject options = JsonParser.parseString(Files.readString(configFile())).getAsJsonObject()
                .getAsJsonObject("serverOptions");
        assertTrue(options.get("progressionEnabled").getAsBoolean());
        assertTrue(run("screen").contains("  [1] Progression: Enabled"));
    }

    @Test
    void lockedContentScreenShowsTextsByLanguageAndCloses() {
        start();
        // Opened directly on the client with a title plus French and English texts; the language
        // in effect decides which text is shown.
        mc().m_91152_(new LockedContentScreen("Vault", "Ferme a cle", "Sealed"));
        List<String> en = run("screen");
        assertTrue(en.containsAll(List.of("  text: Locked content", "  text: Vault", "  text: Sealed")), en.toString());
        run("lang fr_fr");
        List<String> fr = run("screen");
        // English is restored before the assertion runs, so it is restored even when the assertion
        // fails.
        run("lang en_us");
        assertTrue(fr.containsAll(List.of("  text: Contenu verrouille", "  text: Ferme a cle")), fr.toString());
        press("Close");
        assertNull(mc().screen);
    }

    @Test
    void uiTextFallsBackToReadableLabel() {
        // A known key resolves from the language file. An unknown key becomes a label built from
        // its last segment with the arguments appended: 'missing_key', 3 and 'x' give 'Missing Key
        // 3 x'. Null, blank and an underscore-only segment give 'Text'.
        assertEquals("World Create", UiText.tr("screen.zenrotra.world_create").getString());
        assertEquals("Missing Key 3 x", UiText.tr("a.b:missing_key", 3, Component.m_237113_("x")).getString());
        assertEquals("Text", UiText.tr(null).getString());
        assertEquals("Text", UiText.tr("  ").getString());
        assertEquals("Text", UiText.tr("a.__").getString());
        assertEquals("Points: 4", UiText.tr("screen.zenrotra.main.points", 4).getString());
        assertFalse(UiText.has(null));
    }

    @Test
    void langFilesCoverEveryKeyWithPlaceholders() throws Exception {
        JsonObject en = lang("en_us");
        JsonObject fr = lang("fr_fr");
        assertEquals(en.keySet(), fr.keySet());
        // ClientKeyMappings.CATEGORY is counted as used alongside the literals the scan finds.
        Set<String> used = new HashSet<>(Set.of(ClientKeyMappings.CATEGORY));
        Set<String> withArgs = new HashSet<>();
        // Group 2 captures a 'screen.zenrotra.' or 'key.zenrotra.' literal. Group 1 is set when it
        // directly follows 'tr(' and group 3 when a comma follows it; both together mark a tr call
        // that passes arguments.
        Pattern literal = Pattern.compile("(tr\\(\\s*)?\"((?:screen|key)\\.zenrotra\\.[a-z_.]+)\"(\\s*,)?");
        // The path is relative, so the test needs the project root as working directory.
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            for (Path file : files.filter(p -> p.toString().endsWith(".java")).toList()) {
                Matcher m = literal.matcher(Files.readString(file));
                while (m.find()) {
                    used.add(m.group(2));
                    if (m.group(1) != null && m.group(3) != null) {
                        withArgs.add(m.group(2));
                    }
                }
            }
        }
        // Requiring more than 25 keys and one known argument-taking key makes a scan that matches
        // nothing fail.
        assertTrue(used.size() > 25 && withArgs.contains("screen.zenrotra.mods.page"), used.toString());
        for (String key : used) {
            assertTrue(en.has(key) && fr.has(key), key);
        }
        for (String key : en.keySet()) {
            // With limit -1, trailing empty pieces are kept, so the piece count is the placeholder
            // count plus one; 'Page %s / %s' gives 3. French must have the same count, and a key
            // passed arguments needs at least one %s.
            long enSlots = en.get(key).getAsString().split("%s", -1).length;
            assertEquals(enSlots, fr.get(key).getAsString().split("%s", -1).length, key);
            assertTrue(!withArgs.contains(key) || enSlots > 1, key);
        }
    }

    /**
     * Loads a language file from the classpath; if it is absent, the resource stream is null and
     * the InputStreamReader constructor throws.
     */
    private static JsonObject lang(String code) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(ClientScreensTest.class.getResourceAsStream(
                "/assets/zenrotra/lang/" + code + ".json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
