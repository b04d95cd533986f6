// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

public final class EntityArgument implements ArgumentType<EntitySelector> {
    private EntityArgument() {
    }

    public static EntityArgument m_91470_() {
        return new EntityArgument();
    }

    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        List<ServerPlayer> players = context.getArgument(name, EntitySelector.class).findPlayers(context.getSource());
        if (players.isEmpty()) {
            throw new CommandSyntaxException("no player matches");
        }
        return players;
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        String token = reader.readUnquotedString();
        // Only a bare name, @a or @s parses here, unlike Minecraft, which also takes @p, @r, @e
        // and bracketed selector arguments.
        if (token.isEmpty() || (token.startsWith("@") && !token.equals("@a") && !token.equals("@s"))) {
            throw new CommandSyntaxException(token + " is neither a player name, @a nor @s");
        }
        return new EntitySelector(token);
    }
}
