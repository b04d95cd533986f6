/*
 * Tests the progression manager's rules through unlock requests, triggers, restarts and resets.
 * Unlocks spend points, accept padded and capitalised ids, and bring sub-mods along with their
 * parent. Unknown, sub-mod and already unlocked entries are refused with a toast. Global scope
 * shares unlocks and keeps them across restarts. handleTrigger is called directly to show how type
 * and target match open tasks, and a reset version in the global save wipes each player once.
 */
package fr.zenrotra.progression.progression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zenrotra.progression.GameTestBase;
import fr.zenrotra.progression.api.PlayerProgressView;
import fr.zenrotra.progression.api.ProgressionApi;
import fr.zenrotra.progression.config.ProgressionConfigModel.TaskEntry;
import fr.zenrotra.progression.config.ProgressionConfigModel.TierEntry;
import fr.zenrotra.progression.network.NetworkHandler;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ProgressionManagerTest extends GameTestBase {

    /**
     * Builds a task of the given type, target and count; its condition id 'missing' is not
     * registered here, so a CUSTOM task built this way cannot advance.
     */
    private static TaskEntry task(String id, String type, String target, int count) {
        TaskEntry task = new TaskEntry();
        task.id = id;
        task.type = type;
        task.target = target;
        task.customConditionId = "missing";
        task.requiredCount = count;
        return task;
    }

    @Test
    void unlockRequestSpendsPointsAndUnlocksSubMods() {
        start();
        run("/ccprogress points set Dev 1");
        // One point is short of Create's cost of 2, so the request is refused with a toast and
        // nothing changes.
        NetworkHandler.requestUnlock("create");
        assertTrue(out.contains("[toast] Create: Not enough points for this unlock."), out.toString());
        assertEquals(1, ProgressionApi.getPoints(dev()));
        assertFalse(ProgressionApi.isUnlocked(dev(), "create"));
        run("/ccprogress points set Dev 3");
        // The padded, capitalised id still matches 'create'. Three points minus 2 leaves 1, and
        // Create's sub-mods unlock with it while Mekanism stays locked.
        NetworkHandler.requestUnlock(" Create ");
        assertEquals(1, ProgressionApi.getPoints(dev()));
        assertTrue(ProgressionApi.isUnlocked(dev(), "create"));
        assertTrue(ProgressionApi.isUnlocked(dev(), "create_new_age"));
        assertFalse(ProgressionApi.isUnlocked(dev(), "mekanism"));
        assertTrue(synced().unlockedMods.contains("create_crafts_additions"));
    }

    @Test
    void progressAndGlobalUnlocksSurviveRestart() throws Exception {
        // GLOBAL scope: an unlock by one player applies to everyone.
        writeConfig(model -> model.serverOptions.unlockScope = "GLOBAL");
        start();
        // 5 points plus tier1_task_1's reward of 1, minus Create's 2, gives the 4 read back after
        // the restart.
        run("/ccprogress points set Dev 5", "pickup Dev minecraft:iron_ingot 16", "join Alex");
        int from = out.size();
        NetworkHandler.requestUnlock("create");
        // Under global scope the unlock is synced to Alex as well.
        assertTrue(out.subList(from, out.size()).stream().anyMatch(line -> line.startsWith("[to Alex] ")), out.toString());
        host.stop();
        start();
        PlayerProgressView view = ProgressionApi.getPlayerView(dev());
        assertEquals(4, view.points());
        assertEquals(Set.of("tier1_task_1"), view.completedTasks());
        assertTrue(ProgressionApi.isUnlocked(dev(), "create_new_age"));
        assertTrue(synced().unlockedMods.contains("create"));
        run("join Alex");
        assertTrue(ProgressionApi.isUnlocked(host.player("Alex"), "create"));
        // Alex gets Create through the global unlock without having any points.
        assertEquals(0, ProgressionApi.getPoints(host.player("Alex")));
    }

    @Test
    void unlockRefusalsAreToldToThePlayer() {
        start();
        run("/ccprogress points set Dev 10");
        // With 10 points, the requests are an unknown id, a sub-mod alone, Create, Create again,
        // and the sub-mod once its parent is unlocked. Only the first Create request spends,
        // leaving 8, and it prints no toast; each refusal prints exactly one.
        for (String id : List.of("nope", "create_new_age", "create", "create", "create_new_age")) {
            NetworkHandler.requestUnlock(id);
        }
        assertEquals(List.of("[toast] nope: Unknown progression mod entry.",
                "[toast] Create: New Age: This sub-mod is automatically unlocked with its parent mod.",
                "[toast] Create: This mod is already unlocked.", "[toast] Create: New Age: This mod is already unlocked."),
                out.stream().filter(line -> line.startsWith("[toast] ")).toList());
        assertEquals(8, ProgressionApi.getPoints(dev()));
    }

    @Test
    void handleTriggerMatchesTypeAndTargetOfOpenTasksOnly() throws Exception {
        writeConfig(model -> {
            TierEntry tier = new TierEntry();
            tier.id = "t";
            // A '*' target accepts any target.
            tier.tasks.add(task("any", "BLOCK_MINED", "*", 2));
            tier.tasks.add(task("custom", "CUSTOM", "", 1));
            model.tiers.clear();
            model.tiers.add(tier);
        });
        start();
        ProgressionManager manager = ProgressionManager.getInstance();
        // Type matching ignores case, and '*' takes 'mod:rock': progress 1 of 2.
        assertTrue(manager.handleTrigger(dev(), new ProgressTrigger("block_mined", "mod:rock", 1)));
        assertFalse(manager.handleTrigger(dev(), new ProgressTrigger("ITEM_OBTAINED", "mod:rock", 1)));
        // The CUSTOM task's condition 'missing' is not registered, so this trigger changes nothing
        // and returns false.
        assertFalse(manager.handleTrigger(dev(), new ProgressTrigger("CUSTOM", "", 1)));
        // An amount of 4 brings progress to 5, past the required 2, and the stored count is not
        // capped; completion pays the default reward, seen as 1 point.
        assertTrue(manager.handleTrigger(dev(), new ProgressTrigger("BLOCK_MINED", "other:ore", 4)));
        // A completed task takes no more triggers, so with no other open BLOCK_MINED task this
        // returns false.
        assertFalse(manager.handleTrigger(dev(), ProgressTrigger.of("BLOCK_MINED", "other:ore")));
        PlayerProgressView view = ProgressionApi.getPlayerView(dev());
        assertEquals(Map.of("any", 5), view.taskProgress());
        assertEquals(Set.of("any"), view.completedTasks());
        // The tier stays open because its CUSTOM task never completes.
        assertTrue(view.completedTiers().isEmpty());
        assertEquals(1, view.points());
    }

    @Test
    void globalResetWipesPlayerOnlyOnce() throws Exception {
        start();
        run("/ccprogress points set Dev 5");
        host.stop();
        // Replacing the global save with just a resetVersion of 1 makes the next start wipe Dev's
        // 5 points.
        Files.writeString(gameDir.resolve("world/data/zenrotra_global_progress.json"),
                "{\"resetVersion\":1}");
        start();
        assertEquals(0, ProgressionApi.getPoints(dev()));
        // After the wipe, neither a reload nor a later restart resets again, so the 4 points set
        // now remain.
        run("/ccprogress points set Dev 4", "/ccprogress reload");
        assertEquals(4, ProgressionApi.getPoints(dev()));
        host.stop();
        start();
        assertEquals(4, ProgressionApi.getPoints(dev()));
    }
}
