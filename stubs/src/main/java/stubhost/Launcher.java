// Stand-in for the Minecraft client's start, which cannot be had here.
package stubhost;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/**
 * Starts the game with the mods on the classpath and runs one line of standard input at a time.
 * Arguments: the game directory (default run) and the local player's name (default Dev).
 */
public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws IOException {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run");
        String playerName = args.length > 1 ? args[1] : "Dev";
        Host host = Host.start(gameDir, playerName, System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            host.run(line);
        }
        host.stop();
        System.out.println("Saved and stopped.");
    }
}
