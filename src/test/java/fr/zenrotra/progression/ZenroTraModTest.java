/*
 * Boots the game and checks that the message channels and server handlers are wired: a main-screen
 * request opens the main progression screen, using a locked mod's item is cancelled, and an unlock
 * with no points is refused with a toast.
 */
package fr.zenrotra.progression;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zenrotra.progression.client.screen.MainProgressionScreen;
import fr.zenrotra.progression.network.NetworkHandler;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class ZenroTraModTest extends GameTestBase {

    @Test
    void loadingRegistersMessagesAndHandlers() {
        start();
        NetworkHandler.requestOpenScreen("main");
        assertInstanceOf(MainProgressionScreen.class, Minecraft.m_91087_().screen);
        List<String> used = run("esc", "useitem Dev create:wrench");
        assertTrue(used.contains("cancelled (FAIL)"), used.toString());
        NetworkHandler.requestUnlock("create");
        assertTrue(out.contains("[toast] Create: Not enough points for this unlock."), out.toString());
    }
}
