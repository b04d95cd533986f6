/*
 * Functional callback, registered through ProgressionApi.registerCustomCondition, that returns an
 * integer progress delta for a player's task given the trigger that fired.
 */
package fr.zenrotra.progression.api;

import fr.zenrotra.progression.core.TaskDefinition;
import fr.zenrotra.progression.progression.ProgressTrigger;

import net.minecraft.server.level.ServerPlayer;

/**
 * Advanced progression condition callback for programmatic API.
 */
@FunctionalInterface
public interface CustomTaskCondition {
    int progressDelta(ServerPlayer player, TaskDefinition task, ProgressTrigger trigger);
}
