/*
 * Client request to open a progression screen. The server checks the sender and that progression
 * is enabled, reduces the requested id to "main" or "tiers", and answers with
 * ProgressionManager.syncPlayer. When progression is disabled, the player gets a locked message
 * instead and no sync.
 */
package fr.zenrotra.progression.network.payload;

import fr.zenrotra.progression.ModConstants;
import fr.zenrotra.progression.network.NetworkHandler;
import fr.zenrotra.progression.progression.ProgressionManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record RequestOpenScreenPayload(String screenId) {

    public static void encode(RequestOpenScreenPayload payload, FriendlyByteBuf buf) {
        buf.m_130072_(payload.screenId(), 16);
    }

    public static RequestOpenScreenPayload decode(FriendlyByteBuf buf) {
        return new RequestOpenScreenPayload(buf.m_130136_(16));
    }

    public static void handle(RequestOpenScreenPayload payload, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // Queued with enqueueWork so ProgressionManager is used on the server main thread, not the
        // network thread.
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            // With no sending player there is no one to answer, so the request is dropped.
            if (sender == null) {
                return;
            }
            if (!ProgressionManager.getInstance().isProgressionEnabled()) {
                NetworkHandler.sendLockedMessage(
                        sender,
                        ModConstants.MOD_NAME,
                        "Le systeme de progression est desactive pour ce monde (mode developpement).",
                        "The progression system is disabled for this world (development mode)."
                );
                return;
            }

            String sanitized = sanitizeScreen(payload.screenId());
            ProgressionManager.getInstance().syncPlayer(sender, sanitized);
        });
        context.setPacketHandled(true);
    }

    /**
     * Accepts only the exact, case-sensitive "tiers". Null, "Tiers" or any other value becomes
     * "main".
     */
    private static String sanitizeScreen(String screenId) {
        if (screenId == null) {
            return "main";
        }
        if (screenId.equals("tiers")) {
            return "tiers";
        }
        return "main";
    }
}
