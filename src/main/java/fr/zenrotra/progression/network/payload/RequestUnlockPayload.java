/*
 * Client request to unlock a mod entry by id. The server handler checks the sender and the
 * progression switch, normalizes the id, and calls ProgressionManager.tryUnlock. On success it
 * sends nothing of its own. Every failure yields a bilingual locked message titled with the entry,
 * followed by a sync with the screen value "none".
 */
package fr.zenrotra.progression.network.payload;

import fr.zenrotra.progression.ModConstants;
import fr.zenrotra.progression.network.NetworkHandler;
import fr.zenrotra.progression.progression.ProgressionManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record RequestUnlockPayload(String modId) {

    public static void encode(RequestUnlockPayload payload, FriendlyByteBuf buf) {
        buf.m_130072_(payload.modId(), 128);
    }

    public static RequestUnlockPayload decode(FriendlyByteBuf buf) {
        return new RequestUnlockPayload(buf.m_130136_(128));
    }

    public static void handle(RequestUnlockPayload payload, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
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

            String modId = sanitize(payload.modId());
            // A null or blank id ends here silently, with neither a message nor a sync.
            if (modId.isEmpty()) {
                return;
            }

            ProgressionManager.UnlockAttemptResult result = ProgressionManager.getInstance().tryUnlock(sender, modId);
            // On success this handler sends no message and no sync of its own.
            if (result.type() == ProgressionManager.UnlockAttemptResultType.SUCCESS) {
                return;
            }

            // Both switch expressions cover every result type with no default, so adding a value
            // to UnlockAttemptResultType stops them from compiling until a message is written for
            // it. SUCCESS maps to an empty string only to make the switch complete, since that
            // case has already returned above.
            String frenchReason = switch (result.type()) {
                case UNKNOWN_MOD -> "Mod inconnu dans la progression.";
                case ALREADY_UNLOCKED -> "Ce mod est deja debloque.";
                case SUBMOD_AUTO_UNLOCK_ONLY -> "Ce sous-mod se debloque automatiquement avec son mod principal.";
                case NOT_ENOUGH_POINTS -> "Points insuffisants pour ce debloquage.";
                case PARENT_LOCKED -> "Le mod parent doit etre debloque avant ce sous-mod.";
                case SUCCESS -> "";
            };
            String englishReason = switch (result.type()) {
                case UNKNOWN_MOD -> "Unknown progression mod entry.";
                case ALREADY_UNLOCKED -> "This mod is already unlocked.";
                case SUBMOD_AUTO_UNLOCK_ONLY -> "This sub-mod is automatically unlocked with its parent mod.";
                case NOT_ENOUGH_POINTS -> "Not enough points for this unlock.";
                case PARENT_LOCKED -> "Parent mod must be unlocked before this sub-mod.";
                case SUCCESS -> "";
            };

            NetworkHandler.sendLockedMessage(
                    sender,
                    result.definition() != null ? result.definition().displayName() : modId,
                    frenchReason,
                    englishReason
            );
            // Every failure message is followed by a sync that passes "none" as the screen value.
            ProgressionManager.getInstance().syncPlayer(sender, "none");
        });
        context.setPacketHandled(true);
    }

    /**
     * Trims, lowercases with the default locale, then cuts to 128 characters. For example, "
     * Create " becomes "create", and a 200-character id keeps only its first 128. Null becomes the
     * empty string, which the handler then drops.
     */
    private static String sanitize(String raw) {
        if (raw == null) {
            return "";
        }
        String normalized = raw.trim().toLowerCase();
        return normalized.length() > 128 ? normalized.substring(0, 128) : normalized;
    }
}
