/*
 * Groups what mapping a raw config produces: categories, main and sub-mod definitions in one list,
 * tiers with their tasks, and server options.
 */
package fr.zenrotra.progression.config;

import fr.zenrotra.progression.core.ProgressionCategory;
import fr.zenrotra.progression.core.RuntimeServerOptions;
import fr.zenrotra.progression.core.TierDefinition;
import fr.zenrotra.progression.core.UnlockableModDefinition;

import java.util.List;

public record LoadedProgressionConfig(
    List<ProgressionCategory> categories,
    List<UnlockableModDefinition> mods,
    List<TierDefinition> tiers,
    RuntimeServerOptions serverOptions
) {
}
