/*
 * Process-wide singleton that holds the current categories, mods, tiers and tasks in concurrent
 * maps. replaceAll swaps in a whole new set at once. The list getters return sorted copies, while
 * lookups go by mod id, mod namespace or task id. Tasks are not passed in separately: they are
 * flattened out of each tier's task list.
 */
package fr.zenrotra.progression.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/** Cache runtime des définitions de progression, remplaçable en bloc. */
public final class RuntimeProgressionRegistry {

    private static final RuntimeProgressionRegistry INSTANCE = new RuntimeProgressionRegistry();

    private final Map<String, ProgressionCategory> categories = new ConcurrentHashMap<>();

    private final Map<String, UnlockableModDefinition> mods = new ConcurrentHashMap<>();

    /**
     * Second index over the same mod objects; if two mods share a namespace, the one iterated last
     * wins.
     */
    private final Map<String, UnlockableModDefinition> modsByNamespace = new ConcurrentHashMap<>();

    private final Map<String, TierDefinition> tiers = new ConcurrentHashMap<>();

    /**
     * Keyed by task id alone, so equal ids in different tiers collapse to the last one seen.
     */
    private final Map<String, TaskDefinition> tasks = new ConcurrentHashMap<>();

    private RuntimeProgressionRegistry() {}

    public static RuntimeProgressionRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Clearing every map first means anything absent from the new collections disappears.
     * Duplicate ids keep the last entry put.
     */
    public synchronized void replaceAll(
            Collection<ProgressionCategory> categories,
            Collection<UnlockableModDefinition> mods,
            Collection<TierDefinition> tiers) {
        this.categories.clear();
        this.mods.clear();
        this.modsByNamespace.clear();
        this.tiers.clear();
        this.tasks.clear();

        for (ProgressionCategory category : categories) {
            this.categories.put(category.id(), category);
        }

        for (UnlockableModDefinition mod : mods) {
            this.mods.put(mod.id(), mod);
            this.modsByNamespace.put(mod.namespace(), mod);
        }

        for (TierDefinition tier : tiers) {
            this.tiers.put(tier.id(), tier);
            for (TaskDefinition task : tier.tasks()) {
                this.tasks.put(task.id(), task);
            }
        }
    }

    /**
     * Builds a fresh list on each call, sorted by id, so callers may modify it without touching
     * the registry.
     */
    public List<ProgressionCategory> categories() {
        List<ProgressionCategory> values = new ArrayList<>(categories.values());
        values.sort(Comparator.comparing(ProgressionCategory::id));
        return values;
    }

    public List<UnlockableModDefinition> mods() {
        List<UnlockableModDefinition> values = new ArrayList<>(mods.values());
        values.sort(Comparator.comparing(UnlockableModDefinition::id));
        return values;
    }

    public List<TierDefinition> tiers() {
        List<TierDefinition> values = new ArrayList<>(tiers.values());
        values.sort(Comparator.comparing(TierDefinition::id));
        return values;
    }

    public Optional<UnlockableModDefinition> findModById(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    public Optional<UnlockableModDefinition> findModByNamespace(String namespace) {
        return Optional.ofNullable(modsByNamespace.get(namespace));
    }

    public Optional<TaskDefinition> findTaskById(String id) {
        return Optional.ofNullable(tasks.get(id));
    }

    /**
     * mods() is id-sorted and LinkedHashMap keeps insertion order, so groups appear in order of
     * their first mod. Example: a in X, b in Y, c in X gives X:[a,c], Y:[b].
     */
    public Map<String, List<UnlockableModDefinition>> modsGroupedByCategory() {
        Map<String, List<UnlockableModDefinition>> grouped = new LinkedHashMap<>();
        for (UnlockableModDefinition mod : mods()) {
            grouped.computeIfAbsent(mod.categoryId(), ignored -> new ArrayList<>()).add(mod);
        }
        return grouped;
    }

    /**
     * Counts distinct task ids, not the sum of tier list sizes.
     */
    public int totalTaskCount() {
        return tasks.size();
    }

    public int totalModCount() {
        return mods.size();
    }

    /**
     * Live view of the map values, not a copy, so it reflects a later replaceAll.
     */
    public Collection<TaskDefinition> tasks() {
        return tasks.values();
    }
}
