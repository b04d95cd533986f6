/*
 * Owns the mod's single Forge SimpleChannel. register binds four payload types to their encode,
 * decode and handle functions. The send helpers push payloads from the server to one player (a
 * JSON state sync or a locked message) or from the client to the server (screen and unlock
 * requests). register must run before any send, because the channel can only encode payloads
 * registered on it. Sync state is turned into JSON with the shared GSON instance.
 */
package fr.zenrotra.progression.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.zenrotra.progression.ModConstants;
import fr.zenrotra.progression.network.dto.SyncPayloadState;
import fr.zenrotra.progression.network.payload.LockedMessagePayload;
import fr.zenrotra.progression.network.payload.RequestOpenScreenPayload;
import fr.zenrotra.progression.network.payload.RequestUnlockPayload;
import fr.zenrotra.progression.network.payload.SyncStatePayload;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final ResourceLocation CHANNEL_NAME = new ResourceLocation(ModConstants.MODID, "main");
    /**
     * Both peers must report NETWORK_VERSION or the connection is refused.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            CHANNEL_NAME,
            () -> ModConstants.NETWORK_VERSION,
            version -> ModConstants.NETWORK_VERSION.equals(version),
            version -> ModConstants.NETWORK_VERSION.equals(version)
    );

    /**
     * Set only after all four registrations have run; any later call to register returns at once.
     */
    private static boolean registered;

    private NetworkHandler() {
    }

    public static void register() {
        if (registered) {
            return;
        }

        // Discriminators follow call order, 0 through 3, so both peers must register the payloads
        // in this same order. Moving a call changes the id each class travels under.
        int index = 0;
        CHANNEL.registerMessage(
                index++,
                RequestOpenScreenPayload.class,
                RequestOpenScreenPayload::encode,
                RequestOpenScreenPayload::decode,
                RequestOpenScreenPayload::handle
        );
        CHANNEL.registerMessage(
                index++,
                RequestUnlockPayload.class,
                RequestUnlockPayload::encode,
                RequestUnlockPayload::decode,
                RequestUnlockPayload::handle
        );
        CHANNEL.registerMessage(
                index++,
                SyncStatePayload.class,
                SyncStatePayload::encode,
                SyncStatePayload::decode,
                SyncStatePayload::handle
        );
        // The last registration uses index without incrementing, because no further id is needed.
        CHANNEL.registerMessage(
                index,
                LockedMessagePayload.class,
                LockedMessagePayload::encode,
                LockedMessagePayload::decode,
                LockedMessagePayload::handle
        );

        registered = true;
    }

    /**
     * The whole state object becomes one JSON string that only the given player receives, carried
     * inside a SyncStatePayload.
     */
    public static void sendSync(ServerPlayer player, SyncPayloadState state) {
        String json = GSON.toJson(state);
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SyncStatePayload(json));
    }

    public static void sendLockedMessage(ServerPlayer player, String title, String messageFr, String messageEn) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new LockedMessagePayload(title, messageFr, messageEn));
    }

    /**
     * Client-side senders. The server handlers normalize the id they receive, so the value passed
     * here is not trusted as-is.
     */
    public static void requestOpenScreen(String screenId) {
        CHANNEL.sendToServer(new RequestOpenScreenPayload(screenId));
    }

    public static void requestUnlock(String modId) {
        CHANNEL.sendToServer(new RequestUnlockPayload(modId));
    }
}
