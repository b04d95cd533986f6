/*
 * Plain data model for the progression config, built from public mutable fields that all start
 * with non-null defaults. Categories, mods with their nested sub-mods, tiers with their nested
 * tasks, and server options are held as raw strings and ints. The core classes then parse and
 * clamp them, for example TaskType, UnlockScope and RuntimeServerOptions.
 */
package fr.zenrotra.progression.config;

import java.util.ArrayList;
import java.util.List;

public final class ProgressionConfigModel {

    public List<CategoryEntry> categories = new ArrayList<>();
    public List<ModEntry> mods = new ArrayList<>();
    public List<TierEntry> tiers = new ArrayList<>();
    public ServerOptions serverOptions = new ServerOptions();

    public static final class CategoryEntry {
        public String id = "";
        public String titleKey = "";
        public int colorStart = 0xFF30475E;
        public int colorEnd = 0xFF1B262C;
    }

    public static final class ModEntry {

        public String id = "";
        public String namespace = "";
        public String displayName = "";
        public String category = "";
        public String icon = DefaultConfigFactory.DEFAULT_ICON;
        public int cost = 1;
        public String lockedMessageFr = "";
        public String lockedMessageEn = "";
        /**
         * Sub-mods have no category field of their own, unlike ModEntry.
         */
        public List<SubModEntry> subMods = new ArrayList<>();
    }

    public static final class SubModEntry {
        public String id = "";
        public String namespace = "";
        public String displayName = "";
        public String icon = DefaultConfigFactory.DEFAULT_ICON;
        public int cost = 1;
        public String lockedMessageFr = "";
        public String lockedMessageEn = "";
    }

    public static final class TierEntry {
        public String id = "";
        public String displayName = "";
        public List<TaskEntry> tasks = new ArrayList<>();
    }

    public static final class TaskEntry {
        public String id = "";
        /**
         * Kept as text; TaskType.fromConfigValue turns null or unknown values into CUSTOM.
         */
        public String type = "CUSTOM";
        public String customConditionId = "";
        public String target = "";
        /**
         * TaskDefinition raises values below 1 to 1 and negative rewardPoints to 0.
         */
        public int requiredCount = 1;
        public int rewardPoints = 1;
        public String descriptionFr = "";
        public String descriptionEn = "";
    }

    public static final class ServerOptions {
        /**
         * Boxed, so unlike the other options it can end up null; RuntimeServerOptions takes a
         * primitive boolean, and unboxing null there throws.
         */
        public Boolean progressionEnabled = true;
        /**
         * UnlockScope.fromConfigValue maps null or unrecognised text to PLAYER.
         */
        public String unlockScope = "PLAYER";
        /**
         * RuntimeServerOptions clamps negatives to 0.
         */
        public int autoResetDays = 0;
        public String defaultLockedMessageFr = "Ce contenu est verrouille.";
        public String defaultLockedMessageEn = "This content is locked.";
    }
}
