package fr.zenrotra.progression.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zenrotra.progression.GameTestBase;
import fr.zenrotra.progression.api.PlayerProgressView;
import fr.zenrotra.progression.api.ProgressionApi;
import fr.zenrotra.progression.config.ProgressionConfigModel.TaskEntry;
import fr.zenrotra.progression.config.ProgressionConfigModel.TierEntry;
import fr.zenrotra.progression.network.NetworkHandler;
import fr.zenrotra.progression.network.dto.SyncPayloadState;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ServerEventHandlerTest extends GameTestBase {

    private static TierEntry tier(String id, String item) {
        TaskEntry task = new TaskEntry();
        task.id = id + "_task";
        task.type = "ITEM_OBTAINED";
        task.target = item;
        task.requiredCount = 16;
        task.rewardPoints = 3;
        TierEntry tier = new TierEntry();
        tier.id = id;
        tier.tasks.add(task);
        return tier;
    }

    @Test
    void pickupCompletingTaskPaysOnceAndCompletesItsTier() throws Exception {
        writeConfig(model -> {
            model.tiers.clear();
            model.tiers.add(tier("t1", "minecraft:iron_ingot"));
            model.tiers.add(tier("t2", "minecraft:gold_ingot"));
        });
        start();
        run("pickup Dev minecraft:iron_ingot 16");
        PlayerProgressView view = ProgressionApi.getPlayerView(dev());
        assertEquals(3, view.points());
        assertEquals(Set.of("t1_task"), view.completedTasks());
        assertEquals(Set.of("t1"), view.completedTiers());
        run("pickup Dev minecraft:iron_ingot 16");
        assertEquals(3, ProgressionApi.getPoints(dev()));
        assertEquals(3, synced().points);
    }

    @Test
    void lockedModContentIsBlockedUntilUnlocked() {
        start();
        List<String> used = run("useitem Dev create:wrench");
        assertTrue(used.contains("cancelled (FAIL)"), used.toString());
        assertTrue(used.stream().anyMatch(line -> line.startsWith("[toast] Create: ")), used.toString());
        assertTrue(run("craft Dev create:cogwheel").contains("in inventory: false"));
        run("/ccprogress points set Dev 2");
        NetworkHandler.requestUnlock("create");
        assertEquals(List.of("allowed"), run("useitem Dev create:wrench"));
        assertTrue(run("craft Dev create:cogwheel").contains("in inventory: true"));
    }

    @Test
    void loginSyncsAndAutoResetWipesProgressOnceDaysHavePassed() throws Exception {
        start();
        run("/ccprogress points set Dev 5");
        host.stop();
        writeConfig(model -> model.serverOptions.autoResetDays = 1);
        Path global = gameDir.resolve("world/data/zenrotra_global_progress.json");
        // The day the world counts as reset is saved with it; it is moved back to day 100.
        Files.writeString(global, Files.readString(global).replaceAll("\"lastResetEpochDay\": \\d+", "\"lastResetEpochDay\": 100"));
        SyncPayloadState before = synced();
        start();
        assertNotSame(before, synced());
        assertEquals(0, synced().points);
        assertEquals(0, ProgressionApi.getPoints(dev()));
        assertTrue(run("join Alex").stream().anyMatch(line -> line.startsWith("[to Alex] ")));
    }
}
