// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

/** A player on the server; as offline, its UUID follows from its name, so it is the same each session. */
public class ServerPlayer extends Player {
    private final ServerLevel serverLevel;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
        this.serverLevel = level;
        this.uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public ServerLevel m_284548_() {
        return serverLevel;
    }
}
