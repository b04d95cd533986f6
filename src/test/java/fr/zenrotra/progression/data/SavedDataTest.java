/*
 * Checks that loading saved data skips malformed entries instead of failing. Player entries are
 * built with a 'uuid' string and a 'data' compound holding points. The test then checks which
 * entries remain in the 'players' list that the loaded store produces. Global data is loaded from
 * a list of unlocked mod ids in the same way.
 */
package fr.zenrotra.progression.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

import org.junit.jupiter.api.Test;

class SavedDataTest {

    /**
     * Builds a player entry keyed 'uuid' and 'data', with the points inside 'data'.
     */
    private static CompoundTag player(String uuid, int points) {
        CompoundTag data = new CompoundTag();
        data.m_128405_("points", points);
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("uuid", uuid);
        entry.m_128365_("data", data);
        return entry;
    }

    private static CompoundTag with(String key, ListTag list) {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_(key, list);
        return tag;
    }

    @Test
    void loadingDropsBadEntries() {
        UUID good = UUID.randomUUID();
        ListTag players = new ListTag();
        // A blank uuid, an unparsable uuid and an empty compound must all be dropped; only the
        // valid entry with 7 points survives.
        players.add(player(" ", 1));
        players.add(player("not-a-uuid", 2));
        players.add(new CompoundTag());
        players.add(player(good.toString(), 7));
        ListTag saved = PlayerProgressStore.load(with("players", players)).m_7176_(new CompoundTag()).m_128437_("players", 10);
        assertEquals(1, saved.size());
        assertEquals(good.toString(), ((CompoundTag) saved.get(0)).m_128461_("uuid"));
        assertEquals(7, ((CompoundTag) saved.get(0)).m_128469_("data").m_128451_("points"));

        // A players list of strings instead of compounds loads as no players.
        ListTag strings = new ListTag();
        strings.add(StringTag.m_129297_("x"));
        assertEquals(0, PlayerProgressStore.load(with("players", strings)).m_7176_(new CompoundTag()).m_128437_("players", 10).size());

        ListTag unlocked = new ListTag();
        unlocked.add(StringTag.m_129297_("create"));
        unlocked.add(StringTag.m_129297_("ae2"));
        // Mod ids load from a list of strings; a list of compounds yields an empty set rather than
        // an error.
        assertEquals(Set.of("create", "ae2"), GlobalProgressData.load(with("globallyUnlockedMods", unlocked)).globallyUnlockedMods());
        ListTag compounds = new ListTag();
        compounds.add(new CompoundTag());
        assertEquals(Set.of(), GlobalProgressData.load(with("globallyUnlockedMods", compounds)).globallyUnlockedMods());
    }
}
