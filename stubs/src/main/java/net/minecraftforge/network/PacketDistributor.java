// Stand-in for Minecraft Forge, which cannot be had here.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

/** Says who a message from the server goes to. */
public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    private PacketDistributor() {
    }

    public PacketTarget with(Supplier<T> supplier) {
        return new PacketTarget((ServerPlayer) supplier.get());
    }

    public record PacketTarget(ServerPlayer player) {
    }
}
