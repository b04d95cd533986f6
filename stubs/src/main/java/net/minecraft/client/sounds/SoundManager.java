// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

/** No audio device here, so nothing is heard. */
public class SoundManager {
    /** play */
    public void m_120367_(SoundInstance sound) {
    }
}
