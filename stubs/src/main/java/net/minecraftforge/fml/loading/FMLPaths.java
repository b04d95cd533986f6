// Stand-in for Minecraft Forge, which cannot be had here.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

/** Folders of the game directory, which the loader sets at start. */
public enum FMLPaths {
    CONFIGDIR("config");

    private static Path gameDir = Path.of("run");
    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public static void setGameDir(Path dir) {
        gameDir = dir;
    }

    public Path get() {
        return gameDir.resolve(relative);
    }
}
