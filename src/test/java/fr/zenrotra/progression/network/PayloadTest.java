/*
 * Checks that a request for a screen id the client does not map, here 'mods', falls back to the
 * main progression screen.
 */
package fr.zenrotra.progression.network;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import fr.zenrotra.progression.GameTestBase;
import fr.zenrotra.progression.client.screen.MainProgressionScreen;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class PayloadTest extends GameTestBase {

    @Test
    void unknownScreenIdOpensTheMainScreen() {
        start();
        NetworkHandler.requestOpenScreen("mods");
        assertInstanceOf(MainProgressionScreen.class, Minecraft.m_91087_().screen);
    }
}
