package fr.zenrotra.progression;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.zenrotra.progression.client.ClientState;
import fr.zenrotra.progression.config.DefaultConfigFactory;
import fr.zenrotra.progression.config.ProgressionConfigModel;
import fr.zenrotra.progression.network.dto.SyncPayloadState;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import stubhost.Host;

/**
 * Boots the mod through the stand-in host as the launcher does, in a fresh game directory, with
 * the local player "Dev"; lines run as launcher lines and their output is collected.
 */
public abstract class GameTestBase {
    protected static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    @TempDir
    protected Path gameDir;
    protected final List<String> out = new ArrayList<>();
    protected Host host;

    protected Host start() {
        host = Host.start(gameDir, "Dev", out::add);
        return host;
    }

    /** Runs launcher lines and returns what they printed. */
    protected List<String> run(String... lines) {
        int from = out.size();
        for (String line : lines) {
            host.run(line);
        }
        return new ArrayList<>(out.subList(from, out.size()));
    }

    protected ServerPlayer dev() {
        return host.player("Dev");
    }

    protected Path configFile() {
        return gameDir.resolve("config").resolve(ModConstants.CONFIG_FILE_NAME);
    }

    /** Writes the default config, changed by the edit, where the mod reads it. */
    protected void writeConfig(Consumer<ProgressionConfigModel> edit) throws IOException {
        ProgressionConfigModel model = DefaultConfigFactory.createDefaultConfig();
        edit.accept(model);
        Files.createDirectories(configFile().getParent());
        Files.writeString(configFile(), GSON.toJson(model), StandardCharsets.UTF_8);
    }

    /** The local client's last synced state. */
    protected static SyncPayloadState synced() {
        return ClientState.current();
    }

    @AfterEach
    void stopGame() {
        if (host != null) {
            host.stop();
        }
    }
}
