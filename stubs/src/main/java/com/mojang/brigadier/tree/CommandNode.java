// Stand-in for Brigadier, which cannot be had here.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** A node of the command tree; literal children come before argument children. */
public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> literals = new LinkedHashMap<>();
    private final Map<String, CommandNode<S>> arguments = new LinkedHashMap<>();
    private final String name;
    private final Predicate<S> requirement;
    private Command<S> command;

    protected CommandNode(String name, Predicate<S> requirement, Command<S> command) {
        this.name = name;
        this.requirement = requirement;
        this.command = command;
    }

    public String getName() {
        return name;
    }

    /** Reads this node's word from the reader; returns the parsed value or throws if it does not match. */
    public abstract Object parse(StringReader reader) throws CommandSyntaxException;

    public Command<S> getCommand() {
        return command;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public Collection<CommandNode<S>> getChildren() {
        List<CommandNode<S>> all = new ArrayList<>(literals.values());
        all.addAll(arguments.values());
        return all;
    }

    /** Adds a child, merging it into an existing child of the same name; returns the node now in the tree. */
    public CommandNode<S> addChild(CommandNode<S> node) {
        Map<String, CommandNode<S>> map = node instanceof LiteralCommandNode ? literals : arguments;
        CommandNode<S> existing = map.putIfAbsent(node.getName(), node);
        if (existing == null) {
            return node;
        }
        if (node.command != null) {
            existing.command = node.command;
        }
        node.getChildren().forEach(existing::addChild);
        return existing;
    }
}
