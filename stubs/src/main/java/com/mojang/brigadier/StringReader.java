// Stand-in for Brigadier, which cannot be had here.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Command input with a read cursor. */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {

        return string;

    }

    public int getCursor() {

        return cursor;

    }

    public void setCursor(int cursor) {

        this.cursor = cursor;

    }

    public boolean canRead() {

        return cursor < string.length();

    }

    public char peek() {

        return string.charAt(cursor);

    }

    public void skip() {

        cursor++;

    }

    /** Reads up to the next space or the end of the input. */
    public String readUnquotedString() {
        // Unlike Brigadier, which stops at the first character outside letters, digits and _ - .
        // +, this stub reads every character up to a space.
        int start = cursor;
        while (canRead() && peek() != ' ') {
            skip();
        }
        return string.substring(start, cursor);
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        String number = readUnquotedString();
        cursor = start;
        if (number.isEmpty()) {
            throw new CommandSyntaxException("a whole number is missing", string, start);
        }
        try {
            int value = Integer.parseInt(number);
            cursor += number.length();
            return value;
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException(number + " is not a whole number", string, start);
        }
    }
}
