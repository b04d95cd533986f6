// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
    }

    public ServerPlayer getPlayerByName(String name) {
        // Names match case-sensitively here, while Minecraft compares them ignoring case.
        return players.stream().filter(player -> player.name().equals(name)).findFirst().orElse(null);
    }
}
