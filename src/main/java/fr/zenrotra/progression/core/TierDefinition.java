/*
 * Immutable tier holding an id, a display name and an ordered task list.
 */
package fr.zenrotra.progression.core;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class TierDefinition {

    private final String id;
    private final String displayName;
    private final List<TaskDefinition> tasks;

    public TierDefinition(String id, String displayName, List<TaskDefinition> tasks) {
        this.id = Objects.requireNonNull(id, "id");
        this.displayName = Objects.requireNonNull(displayName, "displayName");
        // Snapshots the list; a null list or null element throws here instead of later.
        this.tasks = List.copyOf(tasks);
    }

    public String id() {
        return id;
    }

    public String displayName() {
        return displayName;
    }

    public List<TaskDefinition> tasks() {
        // The copy is already unmodifiable, so this wrapper adds no further protection.
        return Collections.unmodifiableList(tasks);
    }
}
