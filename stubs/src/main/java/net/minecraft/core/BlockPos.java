// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
}
