package fr.zenrotra.progression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zenrotra.progression.api.ProgressionApi;
import fr.zenrotra.progression.client.screen.MainProgressionScreen;
import fr.zenrotra.progression.network.NetworkHandler;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class ZenroTraModTest extends GameTestBase {

    @Test
    void loadingRegistersMessagesAndHandlers() {
        start();
        Minecraft mc = Minecraft.m_91087_();
        NetworkHandler.requestOpenScreen("main");
        assertInstanceOf(MainProgressionScreen.class, mc.screen);
        assertEquals("main", synced().openScreen);

        NetworkHandler.requestUnlock("create");
        assertTrue(out.contains("[toast] Create: Not enough points for this unlock."));

        run("esc", "pickup Dev minecraft:iron_ingot 16");
        assertEquals(1, ProgressionApi.getPoints(dev()));
        assertTrue(run("/ccprogress reload").contains("ZenroTra progression config reloaded and synced."));

        run("key K");
        assertInstanceOf(MainProgressionScreen.class, mc.screen);
    }
}
