// Stand-in for Minecraft Forge, which cannot be had here.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/** Posted on each mod's bus once the mods are constructed. */
public class FMLCommonSetupEvent extends Event {
}
