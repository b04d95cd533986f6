/*
 * Registers the /ccprogress command tree and turns each subcommand into calls on the
 * ProgressionManager singleton. reload reloads and syncs the config. reset, points set and points
 * add take a player selector, apply the change to each selected player, and report the count back
 * to the source. Each player handler returns the number of players it handled as the command
 * result, while reload returns 1.
 */
package fr.zenrotra.progression.events;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import fr.zenrotra.progression.ModConstants;
import fr.zenrotra.progression.progression.ProgressionManager;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ModConstants.MODID)
public final class ProgressionCommandHandler {
    /**
     * The private constructor keeps the class from being instantiated elsewhere, since only its
     * static handlers are used.
     */
    private ProgressionCommandHandler() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The requires check sits on the root literal, so every subcommand below it inherits the
        // same source check with level 3.
        event.getDispatcher().register(
                Commands.m_82127_("ccprogress")
                        .requires(source -> source.m_6761_(3))
                        .then(Commands.m_82127_("reload")
                                .executes(context -> reload(context.getSource())))
                        .then(Commands.m_82127_("reset")
                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                        .executes(context -> reset(
                                                context,
                                                EntityArgument.m_91477_(context, "targets")))))
                        .then(Commands.m_82127_("points")
                                .then(Commands.m_82127_("set")
                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(0))
                                                        .executes(context -> setPoints(
                                                                context,
                                                                EntityArgument.m_91477_(context, "targets"),
                                                                IntegerArgumentType.getInteger(context, "amount"))))))
                                .then(Commands.m_82127_("add")
                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                                                        .executes(context -> addPoints(
                                                                context,
                                                                EntityArgument.m_91477_(context, "targets"),
                                                                IntegerArgumentType.getInteger(context, "amount"))))))));
    }

    private static int reload(CommandSourceStack source) {
        // The reply is sent only after reloadAndSync returns, using the server taken from the
        // source.
        ProgressionManager.getInstance().reloadAndSync(source.m_81377_());
        source.m_288197_(() -> Component.m_237113_("ZenroTra progression config reloaded and synced."), true);
        return 1;
    }

    private static int reset(CommandContext<CommandSourceStack> context, Collection<ServerPlayer> players) {
        // resetProgress is applied to each selected player in turn. The message and the result use
        // the size of the same collection, so three players give 3.
        players.forEach(ProgressionManager.getInstance()::resetProgress);
        context.getSource().m_288197_(() -> Component.m_237113_("Reset progression for " + players.size() + " player(s)."), true);
        return players.size();
    }

    private static int addPoints(CommandContext<CommandSourceStack> context, Collection<ServerPlayer> players, int amount) {
        ProgressionManager manager = ProgressionManager.getInstance();
        // Every player gets the same amount. With a selector matching two players and amount 5,
        // the reply reads "Added 5 point(s) to 2 player(s)." and the result is 2.
        players.forEach(player -> manager.addPoints(player, amount));
        context.getSource().m_288197_(() -> Component.m_237113_("Added " + amount + " point(s) to " + players.size() + " player(s)."), true);
        return players.size();
    }

    private static int setPoints(CommandContext<CommandSourceStack> context, Collection<ServerPlayer> players, int amount) {
        ProgressionManager manager = ProgressionManager.getInstance();
        // Each selected player is passed to the manager's setPoints with the same amount, and the
        // message and result count the players as addPoints does.
        players.forEach(player -> manager.setPoints(player, amount));
        context.getSource().m_288197_(() -> Component.m_237113_("Set points to " + amount + " for " + players.size() + " player(s)."), true);
        return players.size();
    }
}
