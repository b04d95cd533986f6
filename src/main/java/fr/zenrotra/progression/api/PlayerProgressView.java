/*
 * Read-only snapshot of one player's progression: point total, unlocked mod ids, completed task
 * and tier ids, and per-task progress counts. The constructor copies every collection, so later
 * changes to the caller's sets and maps do not show through the view.
 */
package fr.zenrotra.progression.api;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Immutable API view of player progression state.
 */
public final class PlayerProgressView {
    private final int points;
    private final Set<String> unlockedMods;
    private final Set<String> completedTasks;
    private final Set<String> completedTiers;
    private final Map<String, Integer> taskProgress;

    public PlayerProgressView(
        int points,
        Set<String> unlockedMods,
        Set<String> completedTasks,
        Set<String> completedTiers,
        Map<String, Integer> taskProgress
    ) {
        this.points = points;
        // Set.copyOf and Map.copyOf throw NullPointerException on a null collection or on any null
        // element, key or value, so callers must pass fully non-null contents.
        this.unlockedMods = Set.copyOf(unlockedMods);
        this.completedTasks = Set.copyOf(completedTasks);
        this.completedTiers = Set.copyOf(completedTiers);
        this.taskProgress = Map.copyOf(taskProgress);
    }

    public int points() {
        return points;
    }

    public Set<String> unlockedMods() {
        return Collections.unmodifiableSet(unlockedMods);
    }

    public Set<String> completedTasks() {
        return Collections.unmodifiableSet(completedTasks);
    }

    public Set<String> completedTiers() {
        return Collections.unmodifiableSet(completedTiers);
    }

    public Map<String, Integer> taskProgress() {
        return Collections.unmodifiableMap(taskProgress);
    }
}
