// Stand-in for Brigadier, which cannot be had here.
package com.mojang.brigadier.context;

import java.util.Map;

/** The source and parsed arguments handed to a command. */
public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;

    public CommandContext(S source, Map<String, Object> arguments) {
        this.source = source;
        this.arguments = arguments;
    }

    public S getSource() {
        return source;
    }

    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) {
            throw new IllegalArgumentException("the command has no argument " + name);
        }
        return clazz.cast(value);
    }
}
