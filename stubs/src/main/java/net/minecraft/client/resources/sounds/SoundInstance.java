// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.client.resources.sounds;

/** A sound to be played. */
public interface SoundInstance {
}
