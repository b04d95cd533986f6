// Stand-in for Brigadier, which cannot be had here.
package com.mojang.brigadier.exceptions;

/** A command could not be parsed; the message is meant for the user. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }

    /** Appends the position, e.g. {@code ... at position 4: abc <--[HERE]}. */
    public CommandSyntaxException(String message, String input, int cursor) {
        super(message + " at position " + cursor + ": " + input.substring(0, Math.min(cursor, input.length()))
                + "<--[HERE]");
    }
}
