/*
 * Stores each player's PlayerProgressData in the server's saved data under PLAYER_DATA_ID, keyed
 * by UUID. load turns a list of uuid and data pairs back into the map, and m_7176_ writes the map
 * out in the same shape. getOrCreate adds an empty entry for a player not seen before, while set
 * replaces an entry and makes the same marking call that GlobalProgressData uses.
 */
package fr.zenrotra.progression.data;

import fr.zenrotra.progression.ModConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public final class PlayerProgressStore extends SavedData {
    private final Map<UUID, PlayerProgressData> entries = new HashMap<>();

    public PlayerProgressStore() {
    }

    public static PlayerProgressStore get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                PlayerProgressStore::load,
                PlayerProgressStore::new,
                ModConstants.PLAYER_DATA_ID);
    }

    public static PlayerProgressStore load(CompoundTag tag) {
        PlayerProgressStore store = new PlayerProgressStore();
        ListTag players = tag.m_128437_("players", 10);
        for (Tag rawTag : players) {
            // Entries that are not compounds, or whose uuid is blank or malformed, are dropped,
            // and the remaining entries still load.
            if (!(rawTag instanceof CompoundTag playerTag)) {
                continue;
            }
            String uuidRaw = playerTag.m_128461_("uuid");
            if (uuidRaw.isBlank()) {
                continue;
            }
            try {
                UUID playerUuid = UUID.fromString(uuidRaw);
                PlayerProgressData data = new PlayerProgressData();
                data.deserializeNBT(playerTag.m_128469_("data"));
                // If two entries share a UUID, the later one replaces the earlier one.
                store.entries.put(playerUuid, data);
            } catch (IllegalArgumentException ignored) {
                // Ignorer les entrées dont l'UUID est invalide.
            }
        }
        return store;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag players = new ListTag();
        for (Map.Entry<UUID, PlayerProgressData> entry : entries.entrySet()) {
            CompoundTag playerTag = new CompoundTag();
            playerTag.m_128359_("uuid", entry.getKey().toString());
            playerTag.m_128365_("data", entry.getValue().serializeNBT());
            players.add(playerTag);
        }
        tag.m_128365_("players", players);
        return tag;
    }

    public PlayerProgressData getOrCreate(UUID playerUuid) {
        // The new entry is added to the map without the marking call that set makes.
        return entries.computeIfAbsent(playerUuid, ignored -> new PlayerProgressData());
    }

    public void set(UUID playerUuid, PlayerProgressData data) {
        entries.put(playerUuid, data);
        m_77762_();
    }
}
