// Stand-in for Brigadier, which cannot be had here.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Predicate;

/** A node matching one fixed word. */
public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Predicate<S> requirement, Command<S> command) {
        super(literal, requirement, command);
    }

    @Override
    public Object parse(StringReader reader) throws CommandSyntaxException {
        // A mismatch leaves the cursor past the word; Brigadier restores it, and the dispatcher
        // here resets it.
        if (!reader.readUnquotedString().equals(getName())) {
            throw new CommandSyntaxException("Expected literal " + getName());
        }
        return getName();
    }
}
