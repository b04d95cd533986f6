/*
 * Bootstraps the mod when the loader constructs this annotated class. It attaches a common-setup
 * listener to the mod event bus, calls NetworkHandler.register(), then logs completion. The setup
 * listener itself only logs.
 */
package fr.zenrotra.progression;

import com.mojang.logging.LogUtils;

import fr.zenrotra.progression.network.NetworkHandler;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Main entry point of the mod.
 */
@Mod(ModConstants.MODID)
public final class ZenroTraMod {
    public static final Logger LOGGER = LogUtils.getLogger();

    public ZenroTraMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::onCommonSetup);

        // Called in the constructor rather than in onCommonSetup, so it runs during mod
        // construction, before the common-setup event is dispatched.
        NetworkHandler.register();

        LOGGER.info("[{}] Mod bootstrap complete.", ModConstants.MODID);
    }

    private void onCommonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("[{}] Common setup initialized.", ModConstants.MODID);
    }
}
