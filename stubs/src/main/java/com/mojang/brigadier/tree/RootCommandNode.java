// Stand-in for Brigadier, which cannot be had here.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;

/** The nameless top of the command tree; never parsed itself. */
public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super("", source -> true, null);
    }

    @Override
    public Object parse(StringReader reader) {
        throw new UnsupportedOperationException();
    }
}
