// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.client.player;

import java.util.UUID;

/** The player on this client. */
public class LocalPlayer {
    private final String name;
    private final UUID uuid;

    public LocalPlayer(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public UUID getUUID() {
        return uuid;
    }
}
