/*
 * Drives server-side play events and checks how progression reacts. Mining, kills, advancements,
 * crafting, smelting, block use and pickups each advance tasks of their own kind. A completed task
 * pays once and completes its tier. Locked mods' content is blocked across every kind of use until
 * unlocked, while entries in the minecraft, forge and zenrotra namespaces stay usable. Disabling
 * progression lifts the blocks and stops tracking. Login resyncs and applies the day-based auto
 * reset.
 */
package fr.zenrotra.progression.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zenrotra.progression.GameTestBase;
import fr.zenrotra.progression.api.PlayerProgressView;
import fr.zenrotra.progression.api.ProgressionApi;
import fr.zenrotra.progression.config.ProgressionConfigModel.ModEntry;
import fr.zenrotra.progression.config.ProgressionConfigModel.TaskEntry;
import fr.zenrotra.progression.config.ProgressionConfigModel.TierEntry;
import fr.zenrotra.progression.network.NetworkHandler;
import fr.zenrotra.progression.network.dto.SyncPayloadState;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.junit.jupiter.api.Test;

class ServerEventHandlerTest extends GameTestBase {

    /**
     * Builds a one-task tier asking for 16 of the item with a 3-point reward; the task id is the
     * tier id plus '_task'.
     */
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
        // Only two single-task tiers, so points come solely from these tasks.
        writeConfig(model -> {
            model.tiers.clear();
            model.tiers.add(tier("t1", "minecraft:iron_ingot"));
            model.tiers.add(tier("t2", "minecraft:gold_ingot"));
        });
        start();
        // Sixteen iron ingots complete t1's only task, giving 3 points and tier t1, while t2 stays
        // untouched.
        run("pickup Dev minecraft:iron_ingot 16");
        PlayerProgressView view = ProgressionApi.getPlayerView(dev());
        assertEquals(3, view.points());
        assertEquals(Set.of("t1_task"), view.completedTasks());
        assertEquals(Set.of("t1"), view.completedTiers());
        // Another 16 would complete the task again; the balance staying at 3 shows a finished task
        // pays only once.
        run("pickup Dev minecraft:iron_ingot 16");
        assertEquals(3, ProgressionApi.getPoints(dev()));
        assertEquals(3, synced().points);
    }

    @Test
    void lockedModContentIsBlockedUntilUnlocked() {
        start();
        // A locked item's use is cancelled with a toast naming the mod, and crafting one of its
        // items leaves nothing in the inventory.
        List<String> used = run("useitem Dev create:wrench");
        assertTrue(used.contains("cancelled (FAIL)"), used.toString());
        assertTrue(used.stream().anyMatch(line -> line.startsWith("[toast] Create: ")), used.toString());
        assertTrue(run("craft Dev create:cogwheel").contains("in inventory: false"));
        // Two points buy Create, after which the same use and craft go through.
        run("/ccprogress points set Dev 2");
        NetworkHandler.requestUnlock("create");
        assertEquals(List.of("allowed"), run("useitem Dev create:wrench"));
        assertTrue(run("craft Dev create:cogwheel").contains("in inventory: true"));
    }

    @Test
    void playActionsAdvanceTheirOwnTasks() {
        start();
        // Seven actions give seven progress entries; smelting two iron ingots counts 2 toward
        // tier1_task_1.
        run("mine Dev minecraft:coal_ore", "kill Dev minecraft:zombie", "advance Dev minecraft:story/smelt_iron",
                "craft Dev minecraft:furnace", "smelt Dev minecraft:iron_ingot 2", "useon Dev minecraft:crafting_table",
                "pickup Dev minecraft:elytra");
        // A zombie killed by another living entity, not a player, is posted on the event bus; only
        // the smelting entry reaching 2 shows this death advances nothing.
        EntityType<?> zombie = BuiltInRegistries.f_256780_.get(new ResourceLocation("minecraft:zombie"));
        LivingEntity killer = new LivingEntity(zombie, dev().m_284548_());
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(new LivingEntity(zombie, dev().m_284548_()), new DamageSource(killer)));
        PlayerProgressView view = ProgressionApi.getPlayerView(dev());
        assertEquals(Map.of("tier1_task_2", 1, "tier1_task_7", 1, "tier1_task_10", 1, "tier1_task_4", 1,
                "tier1_task_1", 2, "tier1_task_5", 1, "tier3_task_8", 1), view.taskProgress());
        // Three of the tasks need a single action and complete; the rest keep partial counts.
        assertEquals(Set.of("tier1_task_10", "tier1_task_4", "tier3_task_8"), view.completedTasks());
    }

    /**
     * Returns the last output line of one launcher line, where the host prints the outcome of the
     * action.
     */
    private String last(String line) {
        List<String> lines = run(line);
        return lines.get(lines.size() - 1);
    }

    @Test
    void everyUseOfLockedContentIsStoppedExceptProtectedNamespacesOrWhenDisabled() throws Exception {
        // Lists the minecraft, forge and zenrotra namespaces as mods with no cost set, to show
        // their content stays usable even when configured as locked.
        writeConfig(model -> {
            for (String namespace : List.of("minecraft", "forge", "zenrotra")) {
                ModEntry mod = new ModEntry();
                mod.id = namespace + "_entry";
                mod.namespace = namespace;
                mod.category = "technology";
                model.mods.add(mod);
            }
        });
        start();
        // Each of the following uses of a Create item is stopped. The one that uses the wrench on
        // a vanilla block shows the held item alone decides.
        assertEquals("cancelled", last("place Dev create:gearbox"));
        assertEquals("menu open: false", last("open Dev create:schematic_table"));
        assertEquals("in inventory: false", last("smelt Dev create:zinc_ingot"));
        assertEquals("cancelled (FAIL)", last("useentity Dev create:wrench"));
        assertEquals("cancelled", last("startuse Dev create:wrench"));
        assertEquals("cancelled (FAIL)", last("useon Dev minecraft:stone create:wrench"));
        assertEquals(List.of("allowed", "allowed", "allowed", "allowed", "menu open: true"), run("useitem Dev minecraft:stick",
                "useitem Dev forge:bucket", "useitem Dev zenrotra:guide", "open Dev minecraft:crafting"));

        // After the reload disables progression, the same Create uses pass and pickups no longer
        // advance any task.
        writeConfig(model -> model.serverOptions.progressionEnabled = false);
        run("/ccprogress reload");
        assertEquals(List.of("allowed", "allowed"), run("useitem Dev create:wrench", "place Dev create:gearbox"));
        run("pickup Dev minecraft:iron_ingot 16");
        assertTrue(ProgressionApi.getPlayerView(dev()).taskProgress().isEmpty());
    }

    @Test
    void loginSyncsAndAutoResetWipesProgressOnceDaysHavePassed() throws Exception {
        start();
        run("/ccprogress points set Dev 5");
        host.stop();
        writeConfig(model -> model.serverOptions.autoResetDays = 1);
        Path global = gameDir.resolve("world/data/zenrotra_global_progress.json");
        // The day the world counts as reset is saved with it; it is moved back exactly one day.
        long yesterday = Instant.now().getEpochSecond() / 86400L - 1;
        // Epoch seconds divided by 86400 give today's epoch day, so one day less with
        // autoResetDays at 1 makes the next start reset; only that field in the file changes.
        Files.writeString(global, Files.readString(global).replaceAll("\"lastResetEpochDay\": \\d+", "\"lastResetEpochDay\": " + yesterday));
        // The first run's client state is kept to show that the restart syncs a new one.
        SyncPayloadState before = synced();
        start();
        // A new object proves the login synced, and zero points on both sides prove the auto reset
        // ran.
        assertNotSame(before, synced());
        assertEquals(0, synced().points);
        assertEquals(0, ProgressionApi.getPoints(dev()));
        // Players who log in later are synced too.
        assertTrue(run("join Alex").stream().anyMatch(line -> line.startsWith("[to Alex] ")));
    }
}
