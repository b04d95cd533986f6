/*
 * Registers a serializable player progress attachment, defaulting to a fresh PlayerProgressData,
 * through a deferred register keyed by the mod id.
 */
package fr.zenrotra.progression.data;

import fr.zenrotra.progression.ModConstants;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, ModConstants.MODID);

    /**
     * Serializable means the data is saved with its holder; copyOnDeath carries it to the
     * respawned player instead of resetting to a new PlayerProgressData.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<PlayerProgressData>> PLAYER_PROGRESS =
            ATTACHMENTS.register("player_progress", () ->
                    AttachmentType.serializable(PlayerProgressData::new)
                            .copyOnDeath()
                            .build()
            );

    /**
     * Holds only static registrations, so it is never instantiated.
     */
    private ModAttachments() {
    }
}
