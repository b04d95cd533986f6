// Stand-in for Minecraft Forge, which cannot be had here.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    /**
     * The player whose client runs in this process with the integrated server, set when it logs
     * in: messages to the server come from them, and messages to them reach this client.
     */
    public static ServerPlayer localClient;

    private NetworkRegistry() {
    }

    /** Both sides of this process speak the channel's own version, so both predicates must accept it. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        String protocol = version.get();
        if (!clientAcceptedVersions.test(protocol) || !serverAcceptedVersions.test(protocol)) {
            throw new IllegalStateException("Channel " + name + " refuses its own version " + protocol);
        }
        return new SimpleChannel(name);
    }
}
