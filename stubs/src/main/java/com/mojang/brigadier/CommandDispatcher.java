// Stand-in for Brigadier, which cannot be had here.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.HashMap;
import java.util.Map;

/** Holds the command tree and runs commands typed as words separated by single spaces. */
public class CommandDispatcher<S> {
    private static final String UNKNOWN = "no such command";

    private final RootCommandNode<S> root = new RootCommandNode<>();

    /** Adds a top-level literal; one with an existing name is merged into it. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        return (LiteralCommandNode<S>) root.addChild(command.build());
    }

    /**
     * Unlike Brigadier, this stub follows no redirects or forks and reports its own messages
     * instead of "Unknown command"; it takes the first child that parses, literals before
     * arguments, and throws the first argument error only when no child matches.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                reader.skip(); // the space ending the previous word
            }
            int start = reader.getCursor();
            CommandNode<S> next = null;
            CommandSyntaxException failure = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (next != null || !child.canUse(source)) {
                    continue;
                }
                reader.setCursor(start);
                try {
                    Object value = child.parse(reader);
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw new CommandSyntaxException("a space should follow", input, reader.getCursor());
                    }
                    if (child instanceof ArgumentCommandNode) {
                        arguments.put(child.getName(), value);
                    }
                    next = child;
                } catch (CommandSyntaxException e) {
                    if (child instanceof ArgumentCommandNode && failure == null) {
                        failure = e;
                    }
                }
            }
            if (next == null && failure != null) {
                throw failure;
            } else if (next == null) {
                String message = node.getCommand() != null ? "too many words" : UNKNOWN;
                throw new CommandSyntaxException(message, input, start);
            }
            node = next;
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException(UNKNOWN, input, reader.getCursor());
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
