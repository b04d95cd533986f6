/*
 * Data holder for the JSON snapshot the server sends in a state sync: overall points and task
 * counts, the category, mod and tier definitions, and the sets of ids the player has unlocked or
 * completed. Every field is public and mutable so GSON can read and fill it by reflection. The
 * nested classes give the element shape of each list.
 */
package fr.zenrotra.progression.network.dto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SyncPayloadState {

    public String openScreen = "none";

    public int points;
    public int completedTaskCount;
    public int totalTaskCount;
    public double progressionPercent;

    public List<CategoryDto> categories = new ArrayList<>();
    public List<UnlockableModDto> mods = new ArrayList<>();
    public List<TierDto> tiers = new ArrayList<>();

    /**
     * Set.of() and Map.of() defaults are immutable, so code must replace these fields rather than
     * add to them. The list fields above, by contrast, start as mutable ArrayLists.
     */
    public Set<String> unlockedMods = Set.of();
    public Set<String> completedTasks = Set.of();
    public Set<String> completedTiers = Set.of();
    public Map<String, Integer> taskProgress = Map.of();

    public String unlockScope = "PLAYER";

    public static final class CategoryDto {

        public String id;
        public String titleTranslationKey;
        public int colorStart;
        public int colorEnd;
    }

    public static final class UnlockableModDto {

        public String id;
        public String namespace;
        public String displayName;
        public String categoryId;
        public String icon;
        public int cost;
        public String lockedMessageFr;
        public String lockedMessageEn;
        public String parentId;

        /**
         * Per-player state kept next to the definition fields, like completed in TierDto and
         * currentProgress and status in TaskDto.
         */
        public boolean unlocked;
    }

    public static final class TierDto {

        public String id;
        public String displayName;
        public List<TaskDto> tasks = new ArrayList<>();

        public boolean completed;
    }

    public static final class TaskDto {

        public String id;
        public String type;
        public String target;
        public int requiredCount;
        public int rewardPoints;
        public String descriptionFr;
        public String descriptionEn;

        public int currentProgress;
        public String status;
    }
}
