// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.sounds;

/** A sound that can be played; there is no audio here, so it carries nothing. */
public final class SoundEvent {
}
