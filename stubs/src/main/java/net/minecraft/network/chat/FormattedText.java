// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.network.chat;

/** Text that can be turned into a plain string. */
public interface FormattedText {
    String getString();
}
