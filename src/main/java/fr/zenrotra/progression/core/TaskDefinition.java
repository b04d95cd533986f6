/*
 * Immutable task belonging to a tier. Optional text fields are normalised to an empty string,
 * while ids, type and both descriptions are required. The two numeric fields are clamped to
 * minimums.
 */
package fr.zenrotra.progression.core;

import java.util.Objects;

public final class TaskDefinition {

    private final String id;
    private final String tierId;
    private final TaskType type;
    private final String customConditionId;
    private final String target;
    private final int requiredCount;
    private final int rewardPoints;
    private final String descriptionFr;
    private final String descriptionEn;

    public TaskDefinition(
            String id,
            String tierId,
            TaskType type,
            String customConditionId,
            String target,
            int requiredCount,
            int rewardPoints,
            String descriptionFr,
            String descriptionEn) {
        this.id = Objects.requireNonNull(id, "id");
        this.tierId = Objects.requireNonNull(tierId, "tierId");
        this.type = Objects.requireNonNull(type, "type");
        // Null becomes the empty string, the same outcome as target below.
        this.customConditionId = customConditionId == null ? "" : customConditionId;
        this.target = Objects.requireNonNullElse(target, "");
        // At least one occurrence is always required: 0 or -5 both become 1.
        this.requiredCount = Math.max(1, requiredCount);
        // Rewards may be zero but never negative.
        this.rewardPoints = Math.max(0, rewardPoints);
        this.descriptionFr = Objects.requireNonNull(descriptionFr, "descriptionFr");
        this.descriptionEn = Objects.requireNonNull(descriptionEn, "descriptionEn");
    }

    public String id() {
        return id;
    }

    public String tierId() {
        return tierId;
    }

    public TaskType type() {
        return type;
    }

    public String customConditionId() {
        return customConditionId;
    }

    public String target() {
        return target;
    }

    public int requiredCount() {
        return requiredCount;
    }

    public int rewardPoints() {
        return rewardPoints;
    }

    public String descriptionFr() {
        return descriptionFr;
    }

    public String descriptionEn() {
        return descriptionEn;
    }
}
