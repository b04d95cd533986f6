/*
 * Carries the JSON state snapshot from the server to the client, with Short.MAX_VALUE passed to
 * both buffer calls. On receipt the string goes to ClientReflectionBridge.applySync on the client
 * main thread.
 */
package fr.zenrotra.progression.network.payload;

import fr.zenrotra.progression.network.ClientReflectionBridge;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record SyncStatePayload(String jsonState) {

    public static void encode(SyncStatePayload payload, FriendlyByteBuf buf) {
        buf.m_130072_(payload.jsonState(), Short.MAX_VALUE);
    }

    public static SyncStatePayload decode(FriendlyByteBuf buf) {
        return new SyncStatePayload(buf.m_130136_(Short.MAX_VALUE));
    }

    public static void handle(SyncStatePayload payload, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The work is queued rather than run inline, so applySync runs on the main thread after
        // this handler has returned.
        context.enqueueWork(() -> ClientReflectionBridge.applySync(payload.jsonState()));
        context.setPacketHandled(true);
    }
}
