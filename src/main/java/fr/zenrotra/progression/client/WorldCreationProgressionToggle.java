/*
 * Client-side cache of the serverOptions.progressionEnabled flag in the mod's JSON config file
 * under the config directory. The first read loads it lazily; toggling flips the cached value and
 * rewrites the file. A missing file, unreadable or unparsable content, or an absent field all read
 * as enabled. Writing starts from the file's current content, or from the default config, so the
 * file's other settings are kept.
 */
package fr.zenrotra.progression.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.zenrotra.progression.ModConstants;
import fr.zenrotra.progression.config.DefaultConfigFactory;
import fr.zenrotra.progression.config.ProgressionConfigModel;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Client-side quick toggle for progression in world creation screen.
 * Persists directly in the server options section of progression config.
 */
public final class WorldCreationProgressionToggle {
    private static final Gson GSON = new GsonBuilder()
        .setPrettyPrinting()
        .disableHtmlEscaping()
        .create();

    /**
     * Once loaded is true, the file is not read again, so later edits made to it elsewhere are not
     * seen while the game runs.
     */
    private static boolean loaded = false;
    private static boolean progressionEnabled = true;

    private WorldCreationProgressionToggle() {
    }

    public static boolean currentValue() {
        if (!loaded) {
            progressionEnabled = readFromConfig();
            loaded = true;
        }
        return progressionEnabled;
    }

    public static boolean toggleAndPersist() {
        // currentValue() runs first so the flip starts from the file's value even if nothing was
        // read yet: a file holding false makes next true, which is then written back.
        boolean next = !currentValue();
        progressionEnabled = next;
        // Setting loaded here keeps a later currentValue() from rereading the file and overriding
        // the toggle when the write fails.
        loaded = true;
        writeToConfig(next);
        return next;
    }

    private static boolean readFromConfig() {
        Path path = FMLPaths.CONFIGDIR.get().resolve(ModConstants.CONFIG_FILE_NAME);
        if (!Files.exists(path)) {
            return true;
        }

        try {
            String json = Files.readString(path, StandardCharsets.UTF_8);
            ProgressionConfigModel model = GSON.fromJson(json, ProgressionConfigModel.class);
            // Gson leaves fields missing from the JSON as null, and a null anywhere along this
            // chain defaults to enabled.
            if (model == null || model.serverOptions == null || model.serverOptions.progressionEnabled == null) {
                return true;
            }
            return model.serverOptions.progressionEnabled;
        } catch (Exception ignored) {
            return true;
        }
    }

    private static void writeToConfig(boolean enabled) {
        Path path = FMLPaths.CONFIGDIR.get().resolve(ModConstants.CONFIG_FILE_NAME);
        // Starting from the existing model means only progressionEnabled changes; every other
        // setting in the file is written back as read.
        ProgressionConfigModel model = readOrDefault(path);

        if (model.serverOptions == null) {
            model.serverOptions = new ProgressionConfigModel.ServerOptions();
        }
        model.serverOptions.progressionEnabled = enabled;

        try {
            // Creates the config directory when it is absent and does nothing when it already
            // exists.
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(model), StandardCharsets.UTF_8);
        } catch (IOException ignored) {
            // Write failures are ignored; the in-memory value stays toggled.
        }
    }

    private static ProgressionConfigModel readOrDefault(Path path) {
        if (!Files.exists(path)) {
            return DefaultConfigFactory.createDefaultConfig();
        }

        try {
            String json = Files.readString(path, StandardCharsets.UTF_8);
            ProgressionConfigModel model = GSON.fromJson(json, ProgressionConfigModel.class);
            // Gson returns null for empty input, so an empty file is rewritten as the full default
            // config with the new flag.
            return model == null ? DefaultConfigFactory.createDefaultConfig() : model;
        } catch (Exception ignored) {
            return DefaultConfigFactory.createDefaultConfig();
        }
    }
}
