/*
 * Holds one player's progression: a point balance, the reset version last applied, unlocked mod
 * ids, completed task and tier ids, and a counter for each task. It is a plain value that does no
 * saving of its own. PlayerProgressStore keeps one of these per player UUID and calls serializeNBT
 * and deserializeNBT when the store is written or read. The getters return read-only views, so
 * every change passes through the mutators here.
 */
package fr.zenrotra.progression.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

public final class PlayerProgressData {
    private int points;
    private int appliedResetVersion;
    private final Set<String> unlockedMods = new HashSet<>();
    private final Set<String> completedTasks = new HashSet<>();
    private final Set<String> completedTiers = new HashSet<>();
    private final Map<String, Integer> taskProgress = new HashMap<>();

    public PlayerProgressData() {
    }

    public int points() {
        return points;
    }

    public void addPoints(int amount) {
        // Zero and negative amounts are ignored, so this can only raise the balance; setPoints or
        // spendPoints lower it.
        if (amount <= 0) {
            return;
        }
        this.points += amount;
    }

    public void setPoints(int points) {
        // Negative input is clamped, so setPoints(-5) stores 0.
        this.points = Math.max(0, points);
    }

    public boolean spendPoints(int amount) {
        // Fails without any change on a negative amount or a short balance: with 10 points,
        // spending 12 returns false, and spending 10 leaves 0 and returns true.
        if (amount < 0 || points < amount) {
            return false;
        }
        points -= amount;
        return true;
    }

    public Set<String> unlockedMods() {
        return Collections.unmodifiableSet(unlockedMods);
    }

    public boolean unlockMod(String modId) {
        // Returns true only when the id was not already unlocked, so callers can tell a new unlock
        // from a repeat; completeTask and completeTier follow the same rule.
        return unlockedMods.add(modId);
    }

    public boolean isUnlocked(String modId) {
        return unlockedMods.contains(modId);
    }

    public Set<String> completedTasks() {
        return Collections.unmodifiableSet(completedTasks);
    }

    public boolean completeTask(String taskId) {
        return completedTasks.add(taskId);
    }

    public Set<String> completedTiers() {
        return Collections.unmodifiableSet(completedTiers);
    }

    public boolean completeTier(String tierId) {
        return completedTiers.add(tierId);
    }

    public Map<String, Integer> taskProgress() {
        return Collections.unmodifiableMap(taskProgress);
    }

    public int progressForTask(String taskId) {
        return taskProgress.getOrDefault(taskId, 0);
    }

    public int incrementTaskProgress(String taskId, int amount) {
        // A non-positive amount returns the current count without storing an entry for the task.
        if (amount <= 0) {
            return progressForTask(taskId);
        }
        // A missing task starts from 0: adding 3 to a new task stores 3, and adding 2 afterwards
        // stores 5.
        int updated = progressForTask(taskId) + amount;
        taskProgress.put(taskId, updated);
        return updated;
    }

    public int appliedResetVersion() {
        return appliedResetVersion;
    }

    public void setAppliedResetVersion(int appliedResetVersion) {
        this.appliedResetVersion = appliedResetVersion;
    }

    /**
     * appliedResetVersion is left as it was, so clearing progress does not change which reset the
     * player is recorded as having taken.
     */
    public void resetAll() {
        points = 0;
        unlockedMods.clear();
        completedTasks.clear();
        completedTiers.clear();
        taskProgress.clear();
    }

    /**
     * The key names here must match the ones deserializeNBT reads. Task counters go into a nested
     * tag keyed by task id.
     */
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("points", points);
        tag.m_128405_("appliedResetVersion", appliedResetVersion);
        tag.m_128365_("unlockedMods", writeStringSet(unlockedMods));
        tag.m_128365_("completedTasks", writeStringSet(completedTasks));
        tag.m_128365_("completedTiers", writeStringSet(completedTiers));
        CompoundTag taskProgressTag = new CompoundTag();
        for (Map.Entry<String, Integer> entry : taskProgress.entrySet()) {
            taskProgressTag.m_128405_(entry.getKey(), entry.getValue());
        }
        tag.m_128365_("taskProgress", taskProgressTag);
        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        points = tag.m_128451_("points");
        appliedResetVersion = tag.m_128451_("appliedResetVersion");
        // Clearing first makes a load replace the current contents instead of merging with them.
        unlockedMods.clear();
        completedTasks.clear();
        completedTiers.clear();
        taskProgress.clear();

        readStringSet(tag.m_128437_("unlockedMods", 8), unlockedMods);
        readStringSet(tag.m_128437_("completedTasks", 8), completedTasks);
        readStringSet(tag.m_128437_("completedTiers", 8), completedTiers);

        CompoundTag taskProgressTag = tag.m_128469_("taskProgress");
        for (String key : taskProgressTag.m_128431_()) {
            taskProgress.put(key, taskProgressTag.m_128451_(key));
        }
    }

    private static ListTag writeStringSet(Set<String> values) {
        ListTag list = new ListTag();
        for (String value : values) {
            list.add(StringTag.m_129297_(value));
        }
        return list;
    }

    private static void readStringSet(ListTag source, Set<String> target) {
        for (Tag tag : source) {
            // Non-string entries are skipped rather than failing the whole read.
            if (tag instanceof StringTag stringTag) {
                target.add(stringTag.m_7916_());
            }
        }
    }
}
