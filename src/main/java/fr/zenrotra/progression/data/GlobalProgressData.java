/*
 * Keeps world-wide progression state in the server's saved data: a reset counter, the day of the
 * last reset, and a set of mod ids unlocked for everyone. get hands load and the no-argument
 * constructor, with GLOBAL_DATA_ID, to the chained server call. load rebuilds an instance from a
 * tag, and m_7176_ writes the same three keys back. Every change goes through unlockGlobally or
 * reset, which make the same marking call as the constructor, while the getters return plain
 * values or a read-only view.
 */
package fr.zenrotra.progression.data;

import fr.zenrotra.progression.ModConstants;

import java.time.Instant;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public final class GlobalProgressData extends SavedData {
    private int resetVersion;
    private long lastResetEpochDay;
    private final Set<String> globallyUnlockedMods = new HashSet<>();

    /**
     * A new instance starts at version 0 and takes today as its reset day, so a world without
     * saved data counts as reset today. It is marked dirty so that this day is saved with the world.
     */
    public GlobalProgressData() {
        this.resetVersion = 0;
        this.lastResetEpochDay = currentEpochDay();
        m_77762_();
    }

    public static GlobalProgressData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                GlobalProgressData::load,
                GlobalProgressData::new,
                ModConstants.GLOBAL_DATA_ID);
    }

    public static GlobalProgressData load(CompoundTag tag) {
        // Building through the constructor sets today and makes its marking call first, and the
        // tag values then overwrite the version and the day.
        GlobalProgressData data = new GlobalProgressData();
        data.resetVersion = tag.m_128451_("resetVersion");
        data.lastResetEpochDay = tag.m_128454_("lastResetEpochDay");
        ListTag unlocked = tag.m_128437_("globallyUnlockedMods", 8);
        // Entries that are not StringTag are skipped, so a damaged list loses only those elements.
        for (Tag element : unlocked) {
            if (element instanceof StringTag stringTag) {
                data.globallyUnlockedMods.add(stringTag.m_7916_());
            }
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("resetVersion", this.resetVersion);
        tag.m_128356_("lastResetEpochDay", this.lastResetEpochDay);
        ListTag unlocked = new ListTag();
        for (String modId : this.globallyUnlockedMods) {
            unlocked.add(StringTag.m_129297_(modId));
        }
        tag.m_128365_("globallyUnlockedMods", unlocked);
        return tag;
    }

    public int resetVersion() {
        return resetVersion;
    }

    public long lastResetEpochDay() {
        return lastResetEpochDay;
    }

    public Set<String> globallyUnlockedMods() {
        // The view is read-only, so the set can only change through unlockGlobally or reset, which
        // both make the marking call.
        return Collections.unmodifiableSet(globallyUnlockedMods);
    }

    public boolean unlockGlobally(String modId) {
        boolean changed = this.globallyUnlockedMods.add(modId);
        if (changed) {
            m_77762_();
        }
        return changed;
    }

    public boolean isGloballyUnlocked(String modId) {
        return globallyUnlockedMods.contains(modId);
    }

    public void reset(long epochDay) {
        globallyUnlockedMods.clear();
        // Each reset gets a new version number, for example 2 becomes 3, and the unlock set is
        // emptied in the same call.
        resetVersion++;
        lastResetEpochDay = epochDay;
        m_77762_();
    }

    private static long currentEpochDay() {
        // Integer division gives whole days since 1970-01-01: 172800 seconds gives day 2, and
        // 172799 still gives day 1.
        return Instant.now().getEpochSecond() / 86400L;
    }
}
