/*
 * Static registry through which other mods add categories, unlockable mods, tiers and custom task
 * conditions, each kept by id in a concurrent map, plus queries that forward to the
 * ProgressionManager singleton. Registered definitions reach the runtime registry only when
 * applyProgrammaticRegistrations runs, which merges them over the registry's current content.
 * Custom conditions are never merged; they are looked up by id through findCustomCondition.
 */
package fr.zenrotra.progression.api;

import fr.zenrotra.progression.core.ProgressionCategory;
import fr.zenrotra.progression.core.RuntimeProgressionRegistry;
import fr.zenrotra.progression.core.TierDefinition;
import fr.zenrotra.progression.core.UnlockableModDefinition;
import fr.zenrotra.progression.progression.ProgressionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

/**
 * Public API used by third-party mods/addons to extend progression at runtime.
 */
public final class ProgressionApi {
    private static final Map<String, ProgressionCategory> PROGRAMMATIC_CATEGORIES = new ConcurrentHashMap<>();
    private static final Map<String, UnlockableModDefinition> PROGRAMMATIC_MODS = new ConcurrentHashMap<>();
    private static final Map<String, TierDefinition> PROGRAMMATIC_TIERS = new ConcurrentHashMap<>();

    private static final Map<String, CustomTaskCondition> CUSTOM_CONDITIONS = new ConcurrentHashMap<>();

    private ProgressionApi() {
    }

    public static void registerCategory(ProgressionCategory category) {
        // Registering again under an id already present replaces the earlier entry;
        // ConcurrentHashMap rejects a null id or value with NullPointerException.
        PROGRAMMATIC_CATEGORIES.put(category.id(), category);
    }

    public static void registerMod(UnlockableModDefinition definition) {
        PROGRAMMATIC_MODS.put(definition.id(), definition);
    }

    public static void registerTier(TierDefinition definition) {
        PROGRAMMATIC_TIERS.put(definition.id(), definition);
    }

    public static void registerCustomCondition(String conditionId, CustomTaskCondition condition) {
        CUSTOM_CONDITIONS.put(conditionId, condition);
    }

    public static Optional<CustomTaskCondition> findCustomCondition(String conditionId) {
        // Empty when nothing was registered under the id; a null id throws, because
        // ConcurrentHashMap.get rejects null keys.
        return Optional.ofNullable(CUSTOM_CONDITIONS.get(conditionId));
    }

    public static PlayerProgressView getPlayerView(ServerPlayer player) {
        return ProgressionManager.getInstance().createPlayerView(player);
    }

    public static boolean isUnlocked(ServerPlayer player, String modId) {
        return ProgressionManager.getInstance().isUnlockedForPlayer(player, modId);
    }

    public static int getPoints(ServerPlayer player) {
        return ProgressionManager.getInstance().getPoints(player);
    }

    /**
     * Internal helper to rebuild runtime registry with API extensions.
     */
    public static synchronized void applyProgrammaticRegistrations() {
        RuntimeProgressionRegistry runtime = RuntimeProgressionRegistry.getInstance();
        // With no programmatic categories, mods or tiers, the runtime registry is not rebuilt at
        // all.
        if (PROGRAMMATIC_CATEGORIES.isEmpty() && PROGRAMMATIC_MODS.isEmpty() && PROGRAMMATIC_TIERS.isEmpty()) {
            return;
        }

        List<ProgressionCategory> categories = new ArrayList<>(runtime.categories());
        // For each of the three lists, entries whose id was registered here are removed first and
        // the registered versions appended, so a programmatic definition overrides a same-id entry
        // and moves to the end. The appended order follows the map's iteration, which is
        // unspecified. Example: registry [a, b, c] with registered b' and d gives [a, c, b', d] or
        // [a, c, d, b'].
        categories.removeIf(existing -> PROGRAMMATIC_CATEGORIES.containsKey(existing.id()));
        categories.addAll(PROGRAMMATIC_CATEGORIES.values());

        List<UnlockableModDefinition> mods = new ArrayList<>(runtime.mods());
        mods.removeIf(existing -> PROGRAMMATIC_MODS.containsKey(existing.id()));
        mods.addAll(PROGRAMMATIC_MODS.values());

        List<TierDefinition> tiers = new ArrayList<>(runtime.tiers());
        tiers.removeIf(existing -> PROGRAMMATIC_TIERS.containsKey(existing.id()));
        tiers.addAll(PROGRAMMATIC_TIERS.values());

        // The method is synchronized, so two concurrent calls cannot interleave reading the
        // registry and replacing its three lists.
        runtime.replaceAll(categories, mods, tiers);
    }
}
