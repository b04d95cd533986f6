// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class Entity {
    private final EntityType<?> type;
    private final Level level;
    protected UUID uuid = UUID.randomUUID();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    /**
     * Null here for players and dropped items, unlike Minecraft.
     */
    public EntityType<?> m_6095_() {
        return type;
    }
}
