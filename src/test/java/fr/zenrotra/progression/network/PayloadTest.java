package fr.zenrotra.progression.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zenrotra.progression.GameTestBase;
import fr.zenrotra.progression.api.ProgressionApi;
import fr.zenrotra.progression.client.screen.MainProgressionScreen;
import fr.zenrotra.progression.client.screen.TierProgressScreen;
import fr.zenrotra.progression.network.payload.RequestUnlockPayload;
import fr.zenrotra.progression.network.payload.SyncStatePayload;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;

import org.junit.jupiter.api.Test;

class PayloadTest extends GameTestBase {

    @Test
    void requestsAreSanitized() {
        start();
        NetworkHandler.requestOpenScreen("tiers");
        assertInstanceOf(TierProgressScreen.class, Minecraft.m_91087_().screen);
        NetworkHandler.requestOpenScreen("mods");
        assertInstanceOf(MainProgressionScreen.class, Minecraft.m_91087_().screen);

        run("/ccprogress points set Dev 5");
        NetworkHandler.requestUnlock(" CREATE ");
        assertTrue(ProgressionApi.isUnlocked(dev(), "create"));
        assertEquals(3, ProgressionApi.getPoints(dev()));
    }

    @Test
    void stringsKeepTheirLimits() {
        assertThrows(IllegalArgumentException.class,
                () -> RequestUnlockPayload.encode(new RequestUnlockPayload("a".repeat(129)), new FriendlyByteBuf()));
        String json = "{\"openScreen\":\"main\",\"points\":4,\"mods\":[{\"id\":\"<create>\"}]}";
        FriendlyByteBuf buf = new FriendlyByteBuf();
        SyncStatePayload.encode(new SyncStatePayload(json), buf);
        assertEquals(json, SyncStatePayload.decode(buf).jsonState());
    }
}
