/*
 * Carries a title plus a French and an English message from the server to the client, where handle
 * passes them to ClientReflectionBridge.showLockedMessage on the main thread.
 */
package fr.zenrotra.progression.network.payload;

import fr.zenrotra.progression.network.ClientReflectionBridge;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record LockedMessagePayload(String title, String messageFr, String messageEn) {

    public static void encode(LockedMessagePayload payload, FriendlyByteBuf buf) {
        buf.m_130072_(payload.title(), 256);
        buf.m_130072_(payload.messageFr(), 1024);
        buf.m_130072_(payload.messageEn(), 1024);
    }

    /**
     * Reads the three strings in the same order and with the same numbers that encode writes, so
     * the two methods must change together.
     */
    public static LockedMessagePayload decode(FriendlyByteBuf buf) {
        return new LockedMessagePayload(buf.m_130136_(256), buf.m_130136_(1024), buf.m_130136_(1024));
    }

    public static void handle(LockedMessagePayload payload, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> ClientReflectionBridge.showLockedMessage(payload.title(), payload.messageFr(), payload.messageEn()));
        context.setPacketHandled(true);
    }
}
