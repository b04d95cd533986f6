/*
 * Exercises the /ccprogress command tree through launcher lines. reload rereads the config and
 * resyncs online players, and reset clears one player. points set and points add change balances
 * for one or many targets. Replies are compared word for word and argument bounds are checked. The
 * dispatcher is also called directly to show the tree is hidden below permission level 3.
 */
package fr.zenrotra.progression.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import fr.zenrotra.progression.GameTestBase;
import fr.zenrotra.progression.api.PlayerProgressView;
import fr.zenrotra.progression.api.ProgressionApi;
import fr.zenrotra.progression.network.NetworkHandler;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class ProgressionCommandHandlerTest extends GameTestBase {

    @Test
    void reloadPicksUpEditedConfigAndSyncsEveryPlayer() throws Exception {
        start();
        // A second player joins, so the reload's sync shows up as a '[to Alex] ' line for someone
        // other than the local player.
        run("join Alex");
        // The file is edited while the game runs; the new cost of 5 reaches the synced state only
        // through the reload command.
        writeConfig(model -> model.mods.stream().filter(mod -> mod.id.equals("create")).forEach(mod -> mod.cost = 5));
        List<String> lines = run("/ccprogress reload");
        assertTrue(lines.contains("ZenroTra progression config reloaded and synced."), lines.toString());
        assertTrue(lines.stream().anyMatch(line -> line.startsWith("[to Alex] ")), lines.toString());
        assertEquals(5, synced().mods.stream().filter(mod -> mod.id.equals("create")).findFirst().orElseThrow().cost);
    }

    @Test
    void resetWipesPointsProgressAndUnlocks() {
        start();
        // Gives Dev points, iron-ingot task progress and an unlock, so reset has all three to
        // wipe.
        run("/ccprogress points set Dev 5", "pickup Dev minecraft:iron_ingot 3");
        NetworkHandler.requestUnlock("mekanism");
        assertTrue(ProgressionApi.isUnlocked(dev(), "mekanism"));
        assertEquals(List.of("Reset progression for 1 player(s)."), run("/ccprogress reset Dev"));
        PlayerProgressView view = ProgressionApi.getPlayerView(dev());
        assertEquals(0, view.points());
        assertTrue(view.unlockedMods().isEmpty());
        assertTrue(view.taskProgress().isEmpty());
        // The client's synced points drop to 0 as well, so reset also resyncs.
        assertEquals(0, synced().points);
    }

    @Test
    void pointsSetSetsThePoints() {
        start();
        // Setting 3 first shows that set replaces the balance: 7 afterwards, not 10.
        run("/ccprogress points set Dev 3");
        assertEquals(List.of("Set points to 7 for 1 player(s)."), run("/ccprogress points set Dev 7"));
        assertEquals(7, ProgressionApi.getPoints(dev()));
        assertEquals(7, synced().points);
    }

    @Test
    void pointsAddAddsToEveryOnlinePlayer() {
        start();
        // @a reaches both online players: Dev goes from 1 to 3, and Alex from none to 2.
        run("join Alex", "/ccprogress points set Dev 1");
        assertTrue(run("/ccprogress points add @a 2").contains("Added 2 point(s) to 2 player(s)."));
        assertEquals(3, ProgressionApi.getPoints(dev()));
        assertEquals(2, ProgressionApi.getPoints(host.player("Alex")));
    }

    @Test
    void amountBoundsAndLevelThreePermission() throws Exception {
        start();
        run("/ccprogress points set Dev 4");
        // add needs at least 1 and set at least 0; the rejected amounts leave the balance at 4.
        assertTrue(run("/ccprogress points add Dev 0").get(0).startsWith("error: 0 is below the least allowed, 1"));
        assertTrue(run("/ccprogress points set Dev -1").get(0).startsWith("error: -1 is below the least allowed, 0"));
        assertEquals(4, ProgressionApi.getPoints(dev()));
        MinecraftServer server = dev().m_284548_().m_7654_();
        // At permission level 2 the command is reported as unknown and points stay 4; at level 3
        // the same input sets 9.
        CommandSyntaxException denied = assertThrows(CommandSyntaxException.class, () -> server.getCommandDispatcher()
                .execute("ccprogress points set Dev 9", new CommandSourceStack(server, dev(), 2, out::add)));
        assertTrue(denied.getMessage().startsWith("no such command"), denied.getMessage());
        assertEquals(4, ProgressionApi.getPoints(dev()));
        server.getCommandDispatcher().execute("ccprogress points set Dev 9", new CommandSourceStack(server, dev(), 3, out::add));
        assertEquals(9, ProgressionApi.getPoints(dev()));
    }
}
