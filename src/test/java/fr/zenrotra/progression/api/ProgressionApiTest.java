/*
 * Checks the public API. Categories, mods and tiers registered before start are merged with the
 * ones from the config. A registered custom condition feeds a CUSTOM task's progress. The point,
 * unlock and view queries follow play and unlock requests.
 */
package fr.zenrotra.progression.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zenrotra.progression.GameTestBase;
import fr.zenrotra.progression.core.ProgressionCategory;
import fr.zenrotra.progression.core.TaskDefinition;
import fr.zenrotra.progression.core.TaskType;
import fr.zenrotra.progression.core.TierDefinition;
import fr.zenrotra.progression.core.UnlockableModDefinition;
import fr.zenrotra.progression.network.NetworkHandler;

import java.util.List;

import org.junit.jupiter.api.Test;

class ProgressionApiTest extends GameTestBase {

    @Test
    void registrationsAreMergedOnReload() {
        // Registered before start so the startup load merges them; the config's own 'technology'
        // category and 'tier_1' tier must still be present alongside them.
        ProgressionApi.registerCategory(new ProgressionCategory("api_cat", "cat.key", 0, 0));
        // Reuses the id 'create', which the default config also defines; a single synced 'create'
        // entry named 'Create API' shows the API entry replaces the config one instead of adding a
        // second.
        ProgressionApi.registerMod(new UnlockableModDefinition("create", "create", "Create API", "technology", "icon", 5, "fr", "en", null));
        ProgressionApi.registerTier(new TierDefinition("api_tier", "Api", List.of()));
        start();
        List<String> categories = synced().categories.stream().map(c -> c.id).toList();
        assertTrue(categories.containsAll(List.of("technology", "api_cat")));
        List<String> tiers = synced().tiers.stream().map(t -> t.id).toList();
        assertTrue(tiers.containsAll(List.of("tier_1", "api_tier")));
        List<String> createNames = synced().mods.stream().filter(m -> m.id.equals("create")).map(m -> m.displayName).toList();
        assertEquals(List.of("Create API"), createNames);
        assertTrue(synced().mods.stream().anyMatch(m -> m.id.equals("mekanism")));
    }

    @Test
    void customConditionDrivesTaskAndViewsReflectPlay() throws Exception {
        // Returns the trigger's amount for diamonds and 0 for anything else, so one diamond adds 1
        // and the dirt pickup below adds nothing.
        ProgressionApi.registerCustomCondition("cond", (player, task, trigger) ->
                trigger.target().equals("minecraft:diamond") ? trigger.amount() : 0);
        ProgressionApi.registerTier(new TierDefinition("custom_tier", "Custom", List.of(
                new TaskDefinition("custom_task", "custom_tier", TaskType.CUSTOM, "cond", "", 2, 3, "fr", "en"))));
        // Clearing the config tiers leaves the API tier as the only source of tasks, so no default
        // task reacts to the pickups and changes the points.
        writeConfig(m -> m.tiers.clear());
        start();
        run("pickup Dev minecraft:diamond", "pickup Dev minecraft:dirt");
        assertEquals(1, ProgressionApi.getPlayerView(dev()).taskProgress().get("custom_task"));
        run("pickup Dev minecraft:diamond");
        PlayerProgressView view = ProgressionApi.getPlayerView(dev());
        assertTrue(view.completedTasks().contains("custom_task"));
        assertEquals(3, ProgressionApi.getPoints(dev()));
        assertFalse(ProgressionApi.isUnlocked(dev(), "mekanism"));
        // Mekanism costs 1 point here: the balance goes from 3 to 2 when it is unlocked.
        NetworkHandler.requestUnlock("mekanism");
        assertTrue(ProgressionApi.isUnlocked(dev(), "mekanism"));
        assertEquals(2, ProgressionApi.getPoints(dev()));
        assertTrue(ProgressionApi.getPlayerView(dev()).unlockedMods().contains("mekanism"));
    }
}
