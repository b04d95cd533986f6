// Stand-in for Minecraft Forge, which cannot be had here.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;

/**
 * Messages by index: each one is encoded into a buffer with its index and decoded before its
 * handler runs. A message for a player whose client is not in this process is printed instead.
 */
public class SimpleChannel {
    /** Where messages to other players' clients are printed. */
    public static Consumer<String> remoteOutput = System.out::println;

    private final ResourceLocation name;
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Integer> indexByType = new HashMap<>();

    private record Codec<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (byIndex.containsKey(index) || indexByType.containsKey(type)) {
            throw new IllegalStateException("Message " + index + " (" + type.getName() + ") registered twice on " + name);
        }
        byIndex.put(index, new Codec<>(encoder, decoder, handler));
        indexByType.put(type, index);
    }

    public void send(PacketDistributor.PacketTarget target, Object message) {
        ServerPlayer player = target.player();
        // Only the local client's player gets the handler run; any other player's message is
        // encoded, decoded and printed, where Forge sends it over that player's connection.
        if (player == NetworkRegistry.localClient) {
            deliver(message, null);
        } else {
            remoteOutput.accept("[to " + player.name() + "] " + transmit(message).message());
        }
    }

    public void sendToServer(Object message) {
        deliver(message, NetworkRegistry.localClient);
    }

    private <M> void deliver(Object message, ServerPlayer sender) {
        Decoded<M> decoded = transmit(message);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs inside send or sendToServer before that call returns; in Forge it runs
        // later, on the receiving side.
        decoded.codec().handler().accept(decoded.message(), () -> context);
    }

    private record Decoded<M>(Codec<M> codec, M message) {
    }

    @SuppressWarnings("unchecked")
    private <M> Decoded<M> transmit(Object message) {
        Integer index = indexByType.get(message.getClass());
        if (index == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeVarInt(index);
        ((Codec<Object>) byIndex.get(index)).encoder().accept(message, buf);
        Codec<M> codec = (Codec<M>) byIndex.get(buf.readVarInt());
        return new Decoded<>(codec, codec.decoder().apply(buf));
    }
}
