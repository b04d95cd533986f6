/*
 * Central server-side progression logic, reached through one shared instance. Each public
 * operation first loads the player's record through playerData, which wipes it if a newer global
 * reset happened since it was last touched. It then applies ProgressionRules against the config's
 * current unlock scope, saves the record back to the store and pushes a rebuilt sync payload.
 * Config must be loaded (initializeForServer or reloadAndSync) before anything reads the server
 * options. Unlocks go either to the player's own set or to the shared global set, depending on
 * scope.
 */
package fr.zenrotra.progression.progression;

import fr.zenrotra.progression.ModConstants;
import fr.zenrotra.progression.api.PlayerProgressView;
import fr.zenrotra.progression.api.ProgressionApi;
import fr.zenrotra.progression.config.ProgressionConfigLoader;
import fr.zenrotra.progression.core.ProgressionCategory;
import fr.zenrotra.progression.core.RuntimeProgressionRegistry;
import fr.zenrotra.progression.core.RuntimeServerOptions;
import fr.zenrotra.progression.core.TaskDefinition;
import fr.zenrotra.progression.core.TaskStatus;
import fr.zenrotra.progression.core.TaskType;
import fr.zenrotra.progression.core.TierDefinition;
import fr.zenrotra.progression.core.UnlockScope;
import fr.zenrotra.progression.core.UnlockableModDefinition;
import fr.zenrotra.progression.data.GlobalProgressData;
import fr.zenrotra.progression.data.PlayerProgressData;
import fr.zenrotra.progression.data.PlayerProgressStore;
import fr.zenrotra.progression.network.NetworkHandler;
import fr.zenrotra.progression.network.dto.SyncPayloadState;

import java.time.Instant;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ProgressionManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(ProgressionManager.class);
    /**
     * Eagerly created, so getInstance never returns null and never races.
     */
    private static final ProgressionManager INSTANCE = new ProgressionManager();

    private ProgressionManager() {
    }

    public static ProgressionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reload comes first because resetIfNeeded reads autoResetDays from the freshly loaded server
     * options.
     */
    public void initializeForServer(MinecraftServer server) {
        ProgressionConfigLoader.reload();
        resetIfNeeded(server);
    }

    /**
     * After a config reload every online player is resynced, since tiers, tasks and mods in their
     * payloads may have changed.
     */
    public void reloadAndSync(MinecraftServer server) {
        ProgressionConfigLoader.reload();
        resetIfNeeded(server);
        syncAllPlayers(server, "none");
    }

    /**
     * An autoResetDays of zero or less turns automatic resets off entirely.
     */
    public void resetIfNeeded(MinecraftServer server) {
        RuntimeServerOptions options = ProgressionConfigLoader.currentServerOptions();
        if (options.autoResetDays() <= 0) {
            return;
        }

        // Days since the Unix epoch
        long currentEpochDay = Instant.now().getEpochSecond() / 86400L;
        GlobalProgressData globalData = GlobalProgressData.get(server);
        // With autoResetDays 7, a last reset on day 19000 and today day 19007, the difference 7 is
        // at least 7, so a reset fires. Players are wiped lazily later, when playerData sees the
        // new resetVersion.
        if (currentEpochDay - globalData.lastResetEpochDay() >= options.autoResetDays()) {
            globalData.reset(currentEpochDay);
            LOGGER.info("[{}] Automatic progression reset triggered (every {} day(s)). New reset version: {}", ModConstants.MODID, options.autoResetDays(), globalData.resetVersion());
        }
    }

    /**
     * Goes through playerData, so a pending global reset is applied before the view is built.
     */
    public PlayerProgressView createPlayerView(ServerPlayer player) {
        PlayerProgressData data = playerData(player);
        return new PlayerProgressView(
                data.points(),
                data.unlockedMods(),
                data.completedTasks(),
                data.completedTiers(),
                data.taskProgress()
        );
    }

    public int getPoints(ServerPlayer player) {
        return playerData(player).points();
    }

    /**
     * Ids with no definition count as unlocked, so only configured mods are ever gated.
     */
    public boolean isUnlockedForPlayer(ServerPlayer player, String modId) {
        Optional<UnlockableModDefinition> def = RuntimeProgressionRegistry.getInstance().findModById(modId);
        if (def.isEmpty()) {
            return true;
        }
        return isModUnlocked(player, def.get());
    }

    public Optional<UnlockableModDefinition> lockedDefinitionByNamespace(ServerPlayer player, String namespace) {
        PlayerProgressData data = playerData(player);
        return LockingService.findLockedByNamespace(
                namespace,
                unlockScope(),
                data.unlockedMods(),
                globalUnlocked(server(player)),
                RuntimeProgressionRegistry.getInstance()
        );
    }

    /**
     * Checks run in a fixed order (unknown, already unlocked, submod, parent, cost), and the first
     * failing one decides the result. Points are spent only after every check has passed.
     */
    public UnlockAttemptResult tryUnlock(ServerPlayer player, String modId) {
        Optional<UnlockableModDefinition> defOpt = RuntimeProgressionRegistry.getInstance().findModById(modId);
        if (defOpt.isEmpty()) {
            return new UnlockAttemptResult(UnlockAttemptResultType.UNKNOWN_MOD, null);
        }

        UnlockableModDefinition def = defOpt.get();
        PlayerProgressData data = playerData(player);
        if (isModUnlocked(player, def)) {
            return new UnlockAttemptResult(UnlockAttemptResultType.ALREADY_UNLOCKED, def);
        }

        // Submods, meaning any non-blank parentId, cannot be bought directly; they are unlocked
        // only as descendants of a purchased root.
        if (def.parentId() != null && !def.parentId().isBlank()) {
            return new UnlockAttemptResult(UnlockAttemptResultType.SUBMOD_AUTO_UNLOCK_ONLY, def);
        }

        Optional<UnlockableModDefinition> parent = def.parentId() == null || def.parentId().isBlank()
                ? Optional.empty()
                : RuntimeProgressionRegistry.getInstance().findModById(def.parentId());
        if (!ProgressionRules.parentUnlocked(unlockScope(), parent, data.unlockedMods(), globalUnlocked(server(player)))) {
            return new UnlockAttemptResult(UnlockAttemptResultType.PARENT_LOCKED, def);
        }

        // Both the rule check and spendPoints must agree. Either failing reports NOT_ENOUGH_POINTS
        // without unlocking anything.
        if (!ProgressionRules.canAfford(data.points(), def.cost())) {
            return new UnlockAttemptResult(UnlockAttemptResultType.NOT_ENOUGH_POINTS, def);
        }

        if (!data.spendPoints(def.cost())) {
            return new UnlockAttemptResult(UnlockAttemptResultType.NOT_ENOUGH_POINTS, def);
        }

        unlockDefinitionAndChildren(player, def, data);
        savePlayerData(player, data);
        // A global unlock changes what every player sees, so all of them are resynced. A
        // per-player unlock only needs the buyer resynced.
        if (unlockScope() == UnlockScope.GLOBAL) {
            syncAllPlayers(server(player), "none");
        } else {
            syncPlayer(player, "none");
        }
        return new UnlockAttemptResult(UnlockAttemptResultType.SUCCESS, def);
    }

    /**
     * Feeds one trigger to every unfinished task in every tier and returns true only if some
     * task's progress grew. Nothing is recorded while progression is disabled.
     */
    public boolean handleTrigger(ServerPlayer player, ProgressTrigger trigger) {
        if (!isProgressionEnabled()) {
            return false;
        }

        PlayerProgressData data = playerData(player);
        RuntimeProgressionRegistry registry = RuntimeProgressionRegistry.getInstance();
        boolean changed = false;
        for (TierDefinition tier : registry.tiers()) {
            for (TaskDefinition task : tier.tasks()) {
                // Completed tasks are skipped, so their counters freeze and rewards are never paid
                // twice.
                if (data.completedTasks().contains(task.id())) {
                    continue;
                }
                int delta = computeDelta(player, task, trigger);
                if (delta <= 0) {
                    continue;
                }

                // Example: requiredCount 10, stored progress 8, delta 3 gives 11. The task
                // completes and its reward is added, but only if completeTask reports a fresh
                // completion.
                int newValue = data.incrementTaskProgress(task.id(), delta);
                changed = true;
                if (newValue >= task.requiredCount() && data.completeTask(task.id())) {
                    data.addPoints(task.rewardPoints());
                }
            }

            // Re-evaluated for every tier on each call. A tier with no tasks counts as done,
            // because allMatch on an empty stream is true.
            boolean tierDone = tier.tasks().stream().allMatch(t -> data.completedTasks().contains(t.id()));
            if (tierDone) {
                data.completeTier(tier.id());
            }
        }

        // Save and sync are skipped when no counter moved, so unrelated triggers cost no network
        // traffic.
        if (changed) {
            savePlayerData(player, data);
            syncPlayer(player, "none");
        }
        return changed;
    }

    /**
     * Builds the full client snapshot: totals, unlock state, categories, mods with per-player
     * unlocked flags, and tiers with per-task status and progress.
     */
    public SyncPayloadState createSyncPayload(ServerPlayer player, String openScreen) {
        PlayerProgressData data = playerData(player);
        RuntimeProgressionRegistry registry = RuntimeProgressionRegistry.getInstance();

        // Fetched once and reused both for the GLOBAL unlockedMods field and as the base for the
        // counts below.
        Set<String> globalUnlocked = globalUnlocked(server(player));
        SyncPayloadState payload = new SyncPayloadState();
        payload.openScreen = openScreen;
        payload.points = data.points();
        payload.totalTaskCount = registry.totalTaskCount();
        payload.completedTaskCount = data.completedTasks().size();
        // The zero check avoids 0.0 / 0 producing NaN; for example, 3 of 12 tasks gives 25.0.
        payload.progressionPercent = payload.totalTaskCount == 0
                ? 0.0D
                : (100.0D * payload.completedTaskCount) / payload.totalTaskCount;

        // In GLOBAL scope the client sees the shared set, otherwise an immutable copy of the
        // player's own set.
        payload.unlockedMods = unlockScope() == UnlockScope.GLOBAL ? globalUnlocked : Set.copyOf(data.unlockedMods());
        payload.completedTasks = Set.copyOf(data.completedTasks());
        payload.completedTiers = Set.copyOf(data.completedTiers());
        payload.taskProgress = Map.copyOf(data.taskProgress());
        payload.unlockScope = unlockScope().name();

        for (ProgressionCategory c : registry.categories()) {
            SyncPayloadState.CategoryDto dto = new SyncPayloadState.CategoryDto();
            dto.id = c.id();
            dto.titleTranslationKey = c.titleTranslationKey();
            dto.colorStart = c.colorStart();
            dto.colorEnd = c.colorEnd();
            payload.categories.add(dto);
        }

        for (UnlockableModDefinition m : registry.mods()) {
            SyncPayloadState.UnlockableModDto dto = new SyncPayloadState.UnlockableModDto();
            dto.id = m.id();
            dto.namespace = m.namespace();
            dto.displayName = m.displayName();
            dto.categoryId = m.categoryId();
            dto.icon = m.icon();
            dto.cost = m.cost();
            dto.lockedMessageFr = m.lockedMessageFr();
            dto.lockedMessageEn = m.lockedMessageEn();
            dto.parentId = m.parentId();
            // Resolved per mod through the active scope, so the flag agrees with what tryUnlock
            // would report as ALREADY_UNLOCKED.
            dto.unlocked = isModUnlocked(player, m);
            payload.mods.add(dto);
        }

        for (TierDefinition tier : registry.tiers()) {
            SyncPayloadState.TierDto tierDto = new SyncPayloadState.TierDto();
            tierDto.id = tier.id();
            tierDto.displayName = tier.displayName();
            tierDto.completed = data.completedTiers().contains(tier.id());

            for (TaskDefinition task : tier.tasks()) {
                SyncPayloadState.TaskDto taskDto = new SyncPayloadState.TaskDto();
                taskDto.id = task.id();
                taskDto.type = task.type().name();
                taskDto.target = task.target();
                taskDto.requiredCount = task.requiredCount();
                taskDto.rewardPoints = task.rewardPoints();
                taskDto.descriptionFr = task.descriptionFr();
                taskDto.descriptionEn = task.descriptionEn();
                // Raw counter from the player record, shown alongside the status derived by
                // statusOf.
                taskDto.currentProgress = data.progressForTask(task.id());
                taskDto.status = statusOf(task, data).name();
                tierDto.tasks.add(taskDto);
            }

            payload.tiers.add(tierDto);
        }

        return payload;
    }

    public void syncPlayer(ServerPlayer player, String openScreen) {
        NetworkHandler.sendSync(player, createSyncPayload(player, openScreen));
    }

    public void syncAllPlayers(MinecraftServer server, String openScreen) {
        // Each player gets a separately built payload, because points, progress and unlocked flags
        // are per player.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            NetworkHandler.sendSync(player, createSyncPayload(player, openScreen));
        }
    }

    /**
     * Stamps the current global reset version after wiping, so playerData will not wipe the same
     * record again.
     */
    public void resetProgress(ServerPlayer player) {
        PlayerProgressData data = playerData(player);
        data.resetAll();
        data.setAppliedResetVersion(GlobalProgressData.get(server(player)).resetVersion());
        savePlayerData(player, data);
        syncPlayer(player, "none");
    }

    /**
     * Zero or negative amounts are ignored, so this can never lower a balance; use setPoints for
     * that.
     */
    public void addPoints(ServerPlayer player, int amount) {
        if (amount <= 0) {
            return;
        }
        PlayerProgressData data = playerData(player);
        data.addPoints(amount);
        savePlayerData(player, data);
        syncPlayer(player, "none");
    }

    public void setPoints(ServerPlayer player, int amount) {
        PlayerProgressData data = playerData(player);
        data.setPoints(amount);
        savePlayerData(player, data);
        syncPlayer(player, "none");
    }

    /**
     * Read from the live server options on each call, so a config reload switches scope for every
     * later check.
     */
    public UnlockScope unlockScope() {
        return ProgressionConfigLoader.currentServerOptions().unlockScope();
    }

    public boolean isProgressionEnabled() {
        return ProgressionConfigLoader.currentServerOptions().progressionEnabled();
    }

    /**
     * Returns how much a trigger advances a task, or 0 when it does not apply.
     */
    private int computeDelta(ServerPlayer player, TaskDefinition task, ProgressTrigger trigger) {
        // CUSTOM tasks defer entirely to the registered condition, and an unregistered condition
        // id contributes nothing.
        if (task.type() == TaskType.CUSTOM) {
            return ProgressionApi.findCustomCondition(task.customConditionId())
                    .map(condition -> condition.progressDelta(player, task, trigger))
                    .orElse(0);
        }

        // The task type's enum name is compared case-insensitively with the trigger type string.
        if (!task.type().name().equalsIgnoreCase(trigger.type())) {
            return 0;
        }

        // A target of "*" matches any trigger target; anything else must match ignoring case.
        if (!task.target().equals("*") && !task.target().equalsIgnoreCase(trigger.target())) {
            return 0;
        }

        // Negative amounts are clamped to 0, so a trigger can never lower progress.
        return Math.max(0, trigger.amount());
    }

    /**
     * Every read of a player's record goes through here, which makes it the single place where
     * global resets reach individual players.
     */
    private PlayerProgressData playerData(ServerPlayer player) {
        PlayerProgressStore store = PlayerProgressStore.get(server(player));
        PlayerProgressData data = store.getOrCreate(player.m_20148_());

        // Apply a pending global reset to this player's data
        int resetVersion = GlobalProgressData.get(server(player)).resetVersion();
        // The record is behind when its applied version is lower than the global one. For example,
        // applied 2 and global 3 means wipe, then stamp 3.
        if (data.appliedResetVersion() < resetVersion) {
            data.resetAll();
            data.setAppliedResetVersion(resetVersion);
            // Written back immediately so the wipe sticks even if the caller never saves.
            store.set(player.m_20148_(), data);
        }

        return data;
    }

    private boolean isModUnlocked(ServerPlayer player, UnlockableModDefinition def) {
        PlayerProgressData data = playerData(player);
        return ProgressionRules.isUnlocked(
                unlockScope(),
                def,
                data.unlockedMods(),
                globalUnlocked(server(player))
        );
    }

    /**
     * Returns a fresh copy each time, so callers get a snapshot unaffected by later global
     * unlocks.
     */
    private Set<String> globalUnlocked(MinecraftServer server) {
        return new HashSet<>(GlobalProgressData.get(server).globallyUnlockedMods());
    }

    private MinecraftServer server(ServerPlayer player) {
        return player.m_284548_().m_7654_();
    }

    /**
     * Unlocks the root plus every transitive descendant, into the global set in GLOBAL scope or
     * into the player's record otherwise.
     */
    private void unlockDefinitionAndChildren(ServerPlayer player, UnlockableModDefinition root, PlayerProgressData data) {
        Set<String> toUnlock = new HashSet<>();
        toUnlock.add(root.id());

        // Collect all descendants of the root mod
        boolean changed;
        // Repeats full passes until one adds nothing, so deep chains are found whatever the
        // registry order. Example: root A, with C (parent B) listed before B (parent A): pass one
        // adds B, pass two adds C, pass three adds nothing. Set.add returning false on duplicates
        // guarantees the loop ends.
        do {
            changed = false;
            for (UnlockableModDefinition def : RuntimeProgressionRegistry.getInstance().mods()) {
                if (def.parentId() != null && toUnlock.contains(def.parentId()) && toUnlock.add(def.id())) {
                    changed = true;
                }
            }
        } while (changed);

        // Global unlocks leave the player's own unlockedMods untouched.
        if (unlockScope() == UnlockScope.GLOBAL) {
            GlobalProgressData global = GlobalProgressData.get(server(player));
            toUnlock.forEach(global::unlockGlobally);
            return;
        }

        toUnlock.forEach(data::unlockMod);
        savePlayerData(player, data);
    }

    private void savePlayerData(ServerPlayer player, PlayerProgressData data) {
        PlayerProgressStore store = PlayerProgressStore.get(server(player));
        store.set(player.m_20148_(), data);
    }

    /**
     * COMPLETED also covers progress that reached requiredCount without a recorded completion.
     * With requiredCount 5, progress 5 is COMPLETED, 2 is IN_PROGRESS and 0 is NOT_STARTED.
     */
    private TaskStatus statusOf(TaskDefinition task, PlayerProgressData data) {
        if (data.completedTasks().contains(task.id()) || data.progressForTask(task.id()) >= task.requiredCount()) {
            return TaskStatus.COMPLETED;
        }
        return data.progressForTask(task.id()) > 0 ? TaskStatus.IN_PROGRESS : TaskStatus.NOT_STARTED;
    }

    /**
     * Outcome kinds for tryUnlock; only SUCCESS means points were spent and mods unlocked.
     */
    public enum UnlockAttemptResultType {
        SUCCESS,
        UNKNOWN_MOD,
        ALREADY_UNLOCKED,
        SUBMOD_AUTO_UNLOCK_ONLY,
        NOT_ENOUGH_POINTS,
        PARENT_LOCKED
    }

    /**
     * definition is null only for UNKNOWN_MOD; every other result carries the looked-up mod.
     */
    public record UnlockAttemptResult(UnlockAttemptResultType type, UnlockableModDefinition definition) {
    }
}
