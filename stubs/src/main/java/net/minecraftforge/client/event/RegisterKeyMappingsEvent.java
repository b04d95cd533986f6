// Stand-in for Minecraft Forge, which cannot be had here.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

/** Fired once at client start-up so mods can register their key mappings. */
public class RegisterKeyMappingsEvent extends Event {
    public RegisterKeyMappingsEvent() {
    }

    public void register(KeyMapping mapping) {
        KeyMapping.addRegistered(mapping);
    }
}
