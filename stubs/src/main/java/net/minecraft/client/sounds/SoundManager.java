// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.client.sounds;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.resources.sounds.SoundInstance;

/** No audio device here: played sounds are only recorded. */
public class SoundManager {
    private final List<SoundInstance> played = new CopyOnWriteArrayList<>();

    /** play */
    public void m_120367_(SoundInstance sound) {
        played.add(sound);
    }

    /** Launcher member: every sound played so far, in order. */
    public List<SoundInstance> played() {
        return Collections.unmodifiableList(played);
    }
}
