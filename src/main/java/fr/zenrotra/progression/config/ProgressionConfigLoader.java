/*
 * Loads the progression JSON config, turns it into runtime definitions and publishes them. reload
 * gets a raw model from loadOrCreate, sanitizes it in mapModel with the small string helpers,
 * replaces the contents of RuntimeProgressionRegistry, stores the server options, then applies
 * ProgressionApi's programmatic registrations. Two volatile fields hold the options and raw model
 * from the last finished reload, so readers see them without locking. reload is synchronized, so
 * two reloads cannot interleave their registry and field updates.
 */
package fr.zenrotra.progression.config;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.zenrotra.progression.ModConstants;
import fr.zenrotra.progression.api.ProgressionApi;
import fr.zenrotra.progression.config.ProgressionConfigModel.CategoryEntry;
import fr.zenrotra.progression.config.ProgressionConfigModel.ModEntry;
import fr.zenrotra.progression.config.ProgressionConfigModel.SubModEntry;
import fr.zenrotra.progression.config.ProgressionConfigModel.TaskEntry;
import fr.zenrotra.progression.config.ProgressionConfigModel.TierEntry;
import fr.zenrotra.progression.core.ProgressionCategory;
import fr.zenrotra.progression.core.RuntimeProgressionRegistry;
import fr.zenrotra.progression.core.RuntimeServerOptions;
import fr.zenrotra.progression.core.TaskDefinition;
import fr.zenrotra.progression.core.TaskType;
import fr.zenrotra.progression.core.TierDefinition;
import fr.zenrotra.progression.core.UnlockScope;
import fr.zenrotra.progression.core.UnlockableModDefinition;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads zenrotra_progression.json from the Forge config directory, fills gaps with
 * defaults, and publishes the mapped result to the runtime registry.
 */
public final class ProgressionConfigLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger(ProgressionConfigLoader.class);
    /**
     * IDENTITY naming keeps JSON keys equal to the Java field names. With HTML escaping disabled,
     * text such as "Farmer's Delight" is written as is instead of with an escaped apostrophe.
     * Pretty printing keeps the written file readable by hand.
     */
    private static final Gson GSON = new GsonBuilder()
        .setPrettyPrinting()
        .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
        .disableHtmlEscaping()
        .create();

    /**
     * Options in effect before the first reload. Their messages differ from the fallbacks mapModel
     * uses for blank values.
     */
    private static volatile RuntimeServerOptions currentServerOptions = new RuntimeServerOptions(true, UnlockScope.PLAYER, 0, "Verrouille", "Locked");
    /**
     * Starts as the built-in defaults and is only replaced by loadOrCreate results, which are
     * never null, so rawConfigSnapshot never returns null.
     */
    private static volatile ProgressionConfigModel lastRawConfig = DefaultConfigFactory.createDefaultConfig();

    private ProgressionConfigLoader() {
    }

    public static synchronized LoadedProgressionConfig reload() {
        ProgressionConfigModel rawConfig = loadOrCreate();
        LoadedProgressionConfig mapped = mapModel(rawConfig);
        // Programmatic registrations run only after replaceAll, so they act on a registry that
        // already holds the config definitions.
        RuntimeProgressionRegistry.getInstance().replaceAll(mapped.categories(), mapped.mods(), mapped.tiers());
        currentServerOptions = mapped.serverOptions();
        ProgressionApi.applyProgrammaticRegistrations();
        // Stores the unsanitized model, so blank ids and out-of-range numbers appear here as
        // written in the file.
        lastRawConfig = rawConfig;
        LOGGER.info("[{}] Loaded progression config: {} categories, {} unlockable entries, {} tiers.", ModConstants.MODID, mapped.categories().size(), mapped.mods().size(), mapped.tiers().size());
        return mapped;
    }

    public static RuntimeServerOptions currentServerOptions() {
        return currentServerOptions;
    }

    /**
     * Returns the stored model itself, so any change a caller makes affects the model this class
     * holds until the next reload.
     */
    public static ProgressionConfigModel rawConfigSnapshot() {
        return lastRawConfig;
    }

    /**
     * A missing file is created from defaults. An empty file makes Gson return null, and defaults
     * are used without being written. Any read or parse exception copies the file to
     * zenrotra_progression.json.broken, then overwrites it with defaults; if the copy fails, the
     * file is left as it is.
     */
    private static ProgressionConfigModel loadOrCreate() {
        // The file name is ModConstants.CONFIG_FILE_NAME inside Forge's config directory.
        Path configPath = FMLPaths.CONFIGDIR.get().resolve(ModConstants.CONFIG_FILE_NAME);
        if (!Files.exists(configPath)) {
            ProgressionConfigModel defaults = DefaultConfigFactory.createDefaultConfig();
            writeModel(configPath, defaults);
            return defaults;
        }

        try {
            String json = Files.readString(configPath, StandardCharsets.UTF_8);
            ProgressionConfigModel parsed = GSON.fromJson(json, ProgressionConfigModel.class);
            return parsed == null ? DefaultConfigFactory.createDefaultConfig() : parsed;
        } catch (Exception exception) {
            LOGGER.error("[{}] Failed to read config {}, regenerating defaults.", ModConstants.MODID, configPath, exception);
            ProgressionConfigModel fallback = DefaultConfigFactory.createDefaultConfig();
            try {
                // REPLACE_EXISTING overwrites a .broken copy left by an earlier failure.
                // writeModel runs only after the copy succeeds, so the bad file is never
                // overwritten without a backup, and writeModel logs its own write errors.
                Files.copy(configPath, configPath.resolveSibling(ModConstants.CONFIG_FILE_NAME + ".broken"), StandardCopyOption.REPLACE_EXISTING);
                writeModel(configPath, fallback);
            } catch (IOException copyException) {
                LOGGER.error("[{}] Could not keep a copy of {}, leaving it unchanged.", ModConstants.MODID, configPath, copyException);
            }
            return fallback;
        }
    }

    /**
     * Turns the raw model into runtime definitions. Blank strings get fallbacks and numbers are
     * clamped, e.g. a cost of -2 becomes 0 and a requiredCount of 0 becomes 1.
     * Null entries, which Gson reads from a trailing comma in a list, are skipped.
     */
    private static LoadedProgressionConfig mapModel(ProgressionConfigModel model) {
        List<ProgressionCategory> categories = new ArrayList<>();
        List<UnlockableModDefinition> mods = new ArrayList<>();
        List<TierDefinition> tiers = new ArrayList<>();

        // Categories keep the file's order. A null titleKey falls back to the unknown-category
        // key.
        for (CategoryEntry category : model.categories) {
            if (category == null) {
                continue;
            }
            categories.add(new ProgressionCategory(
                safeId(category.id),
                sanitizeTranslationKey(category.titleKey, "screen.zenrotra.category.unknown"),
                category.colorStart,
                category.colorEnd
            ));
        }

        // Built before the mods, because each mod's blank locked messages fall back to these
        // defaults. A null progressionEnabled counts as true, and an autoResetDays of -3 becomes
        // 0.
        RuntimeServerOptions options = new RuntimeServerOptions(
            model.serverOptions.progressionEnabled == null || model.serverOptions.progressionEnabled,
            UnlockScope.fromConfigValue(model.serverOptions.unlockScope),
            Math.max(0, model.serverOptions.autoResetDays),
            nonEmpty(model.serverOptions.defaultLockedMessageFr, "Ce contenu est verrouille."),
            nonEmpty(model.serverOptions.defaultLockedMessageEn, "This content is locked.")
        );

        for (ModEntry mod : model.mods) {
            if (mod == null) {
                continue;
            }
            // Example: id " Create Mod " becomes "create_mod", and a blank namespace then falls
            // back to that same "create_mod".
            String mainId = safeId(mod.id);
            String mainNamespace = safeNamespace(mod.namespace, mainId);
            // A null parent id in the last argument marks a main entry.
            mods.add(new UnlockableModDefinition(
                mainId,
                mainNamespace,
                nonEmpty(mod.displayName, mainId),
                nonEmpty(mod.category, "technology"),
                nonEmpty(mod.icon, DefaultConfigFactory.DEFAULT_ICON),
                Math.max(0, mod.cost),
                nonEmpty(mod.lockedMessageFr, options.defaultLockedMessageFr()),
                nonEmpty(mod.lockedMessageEn, options.defaultLockedMessageEn()),
                null
            ));

            // Sub-mods are flattened into the same list directly after their main entry. They take
            // the main entry's category and its normalized id as parent, so the parent link
            // matches even if the raw id had spaces or capitals.
            for (SubModEntry sub : mod.subMods) {
                if (sub == null) {
                    continue;
                }
                String subId = safeId(sub.id);
                String subNamespace = safeNamespace(sub.namespace, subId);
                mods.add(new UnlockableModDefinition(
                    subId,
                    subNamespace,
                    nonEmpty(sub.displayName, subId),
                    nonEmpty(mod.category, "technology"),
                    nonEmpty(sub.icon, DefaultConfigFactory.DEFAULT_ICON),
                    Math.max(0, sub.cost),
                    nonEmpty(sub.lockedMessageFr, options.defaultLockedMessageFr()),
                    nonEmpty(sub.lockedMessageEn, options.defaultLockedMessageEn()),
                    mainId
                ));
            }
        }

        for (TierEntry tier : model.tiers) {
            if (tier == null) {
                continue;
            }
            // The normalized tier id is copied into every task so that each task knows its tier.
            String tierId = safeId(tier.id);
            List<TaskDefinition> tasks = new ArrayList<>();
            for (TaskEntry task : tier.tasks) {
                if (task == null) {
                    continue;
                }
                tasks.add(new TaskDefinition(
                    safeId(task.id),
                    tierId,
                    TaskType.fromConfigValue(task.type),
                    nonEmpty(task.customConditionId, ""),
                    nonEmpty(task.target, ""),
                    Math.max(1, task.requiredCount),
                    Math.max(0, task.rewardPoints),
                    nonEmpty(task.descriptionFr, "Tache"),
                    nonEmpty(task.descriptionEn, "Task")
                ));
            }
            // A blank display name falls back to the tier id. A tier with only null tasks is still
            // added, with an empty task list.
            tiers.add(new TierDefinition(tierId, nonEmpty(tier.displayName, tierId), tasks));
        }

        return new LoadedProgressionConfig(categories, mods, tiers, options);
    }

    /**
     * Example: "  Tier One " becomes "tier_one". Null or blank gives "undefined", so several blank
     * ids all end up as "undefined", and nothing here removes the duplicates. Only spaces are
     * replaced; other whitespace inside the id stays.
     */
    private static String safeId(String value) {
        if (value == null || value.isBlank()) {
            return "undefined";
        }
        return value.trim().toLowerCase().replace(' ', '_');
    }

    /**
     * Trims and lower-cases like safeId but keeps inner spaces.
     */
    private static String safeNamespace(String value, String fallback) {
        if (value == null || value.isBlank()) {
            return fallback;
        }
        return value.trim().toLowerCase();
    }

    /**
     * A non-blank value comes back as is, without trimming.
     */
    private static String nonEmpty(String value, String fallback) {
        return value == null || value.isBlank() ? fallback : value;
    }

    /**
     * Colons become dots, e.g. "zenrotra:category" becomes "zenrotra.category"; the key is also
     * trimmed.
     */
    private static String sanitizeTranslationKey(String value, String fallback) {
        String key = nonEmpty(value, fallback).trim().replace(':', '.');
        if (key.isBlank()) {
            return fallback;
        }
        return key;
    }

    /**
     * Creates missing parent directories first. A write failure is only logged, so the caller
     * still goes on with the in-memory model.
     */
    private static void writeModel(Path configPath, ProgressionConfigModel model) {
        try {
            Files.createDirectories(configPath.getParent());
            Files.writeString(configPath, GSON.toJson(model), StandardCharsets.UTF_8);
        } catch (IOException exception) {
            LOGGER.error("[{}] Could not write default config to {}", ModConstants.MODID, configPath, exception);
        }
    }
}
