// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

/** A sound for the UI; nothing plays it here, so it keeps nothing. */
public final class SimpleSoundInstance implements SoundInstance {
    /** forUI(sound, pitch, volume) */
    public static SimpleSoundInstance m_119755_(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance();
    }

    /** forUI(sound, pitch) */
    public static SimpleSoundInstance m_263171_(Holder<SoundEvent> sound, float pitch) {
        return new SimpleSoundInstance();
    }
}
