/*
 * Declares the two progression keybindings in a category derived from the mod id and registers
 * them when the mod bus posts RegisterKeyMappingsEvent; ClientForgeEvents polls both every client
 * tick.
 */
package fr.zenrotra.progression.client;

import com.mojang.blaze3d.platform.InputConstants;

import fr.zenrotra.progression.ModConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side keybindings used by the progression UI, registered with the game on the mod bus.
 */
@Mod.EventBusSubscriber(modid = ModConstants.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientKeyMappings {
    /**
     * Evaluates to "key.categories.zenrotra"; both bindings share it, so they appear as one group
     * in the controls list.
     */
    public static final String CATEGORY = "key.categories." + ModConstants.MODID;

    /**
     * The first argument is the binding's translation key; the number is only the default key,
     * which players can rebind.
     */
    public static final KeyMapping OPEN_MAIN = new KeyMapping(
        "key.zenrotra.open_main",
        InputConstants.Type.KEYSYM,
        75, // K
        CATEGORY
    );

    public static final KeyMapping OPEN_TIERS = new KeyMapping(
        "key.zenrotra.open_tiers",
        InputConstants.Type.KEYSYM,
        72, // H
        CATEGORY
    );

    private ClientKeyMappings() {
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_MAIN);
        event.register(OPEN_TIERS);
    }
}
