// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.commands.arguments.selector;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** A parsed player selector: a player's name, @a (every online player) or @s (the source's player). */
public class EntitySelector {
    private final String token;

    public EntitySelector(String token) {
        this.token = token;
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        List<ServerPlayer> online = source.m_81377_().m_6846_().m_11314_();
        return switch (token) {
            case "@a" -> List.copyOf(online);
            case "@s" -> source.getPlayer() == null ? List.of() : List.of(source.getPlayer());
            default -> online.stream().filter(player -> player.name().equals(token)).toList();
        };
    }
}
