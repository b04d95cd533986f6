// Stand-in for Minecraft Forge, which cannot be had here.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    /** The game's event bus (player, world, server and screen events). */
    public static final IEventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {
    }
}
