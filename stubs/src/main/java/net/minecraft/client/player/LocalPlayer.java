// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.client.player;

/** The player on this client; the mod only asks whether there is one. */
public class LocalPlayer {
}
