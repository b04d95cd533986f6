// Stand-in for Brigadier, which cannot be had here.
package com.mojang.brigadier.exceptions;

/** A command could not be parsed; the message is meant for the user. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }

    /** Names the word where reading stopped, e.g. {@code no such command (at "foo")}. */
    public CommandSyntaxException(String message, String input, int cursor) {
        super(message + " (at \"" + input.substring(Math.min(cursor, input.length())).split(" ", 2)[0] + "\")");
    }
}
