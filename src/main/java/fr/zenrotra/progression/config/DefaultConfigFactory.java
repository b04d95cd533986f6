/*
 * Builds the built-in progression config from fixed data: four categories, unlockable main mods
 * with optional sub-mods, three tiers of ten tasks, and server options. createDefaultConfig
 * creates an empty model and passes it to each add helper in turn. Each helper appends to the
 * model's categories, mods or tiers lists, so the order of entries follows the order of the calls.
 * The small builders sub, task and tier fill single entries, and every mod entry gets the shared
 * placeholder icon and a locked message built from its display name.
 */
package fr.zenrotra.progression.config;

import fr.zenrotra.progression.config.ProgressionConfigModel.CategoryEntry;
import fr.zenrotra.progression.config.ProgressionConfigModel.ModEntry;
import fr.zenrotra.progression.config.ProgressionConfigModel.SubModEntry;
import fr.zenrotra.progression.config.ProgressionConfigModel.TaskEntry;
import fr.zenrotra.progression.config.ProgressionConfigModel.TierEntry;

import java.util.List;

public final class DefaultConfigFactory {
    /**
     * Package-private so that ProgressionConfigLoader uses the same path as its fallback when an
     * entry's icon is blank.
     */
    static final String DEFAULT_ICON = "zenrotra:textures/gui/mod_icon_placeholder.png";

    private DefaultConfigFactory() {
    }

    /**
     * Each call builds a new model and new entries, so ProgressionConfigLoader can ask for fresh
     * defaults on every missing, empty or unreadable file without sharing objects between results.
     */
    public static ProgressionConfigModel createDefaultConfig() {
        ProgressionConfigModel config = new ProgressionConfigModel();

        // Arguments are id, translation key, colorStart and colorEnd, stored as given; all four
        // color pairs carry FF in the top byte.
        addCategory(config, "technology", "screen.zenrotra.category.technology", 0xFF2E7D32, 0xFF1B5E20);
        addCategory(config, "magic", "screen.zenrotra.category.magic", 0xFF8E24AA, 0xFF5E35B1);
        addCategory(config, "resources", "screen.zenrotra.category.resources", 0xFFEF6C00, 0xFFE65100);
        addCategory(config, "construction", "screen.zenrotra.category.construction", 0xFF546E7A, 0xFF37474F);

        addTechEntries(config);
        addMagicEntries(config);
        addResourcesEntries(config);
        addConstructionEntries(config);
        addDefaultTiers(config);

        // unlockScope is kept as a string here and turned into an UnlockScope by the loader. The
        // two messages are the server-wide fallbacks, used only when an entry's own locked message
        // is blank, and every default entry sets its own.
        config.serverOptions.progressionEnabled = true;
        config.serverOptions.unlockScope = "PLAYER";
        config.serverOptions.autoResetDays = 0;
        config.serverOptions.defaultLockedMessageFr = "Ce mod est verrouille. Complete des taches de paliers puis depense des points.";
        config.serverOptions.defaultLockedMessageEn = "This mod is locked. Complete tier tasks then spend points.";
        return config;
    }

    /**
     * Arguments to addMainWithSubs are category, id, namespace, display name, cost and sub-mods;
     * id and namespace can differ, e.g. id "create_new_age" with namespace "newage". Summed costs
     * give Create 2 + 4×1 = 6 and Mekanism 1 + 4×1 = 5.
     */
    private static void addTechEntries(ProgressionConfigModel config) {
        addMainWithSubs(config, "technology", "create", "create", "Create", 2, List.of(
            sub("create_crafts_additions", "createaddition", "Create Crafts & Additions", 1),
            sub("create_new_age", "newage", "Create: New Age", 1),
            sub("create_hypertubes", "create_hypertube", "Create: Hypertubes", 1),
            sub("create_rustic_structures", "createrusticstructures", "Create: Rustic Structures", 1)
        ));

        addMainWithSubs(config, "technology", "mekanism", "mekanism", "Mekanism", 1, List.of(
            sub("mekanism_generators", "mekanismgenerators", "Mekanism Generators", 1),
            sub("mekanism_tools", "mekanismtools", "Mekanism Tools", 1),
            sub("mekanism_more_machine", "mekanism_more_machine", "Mekanism: More Machine", 1),
            sub("mekanism_pipez_fix", "mekanism_pipez_fix", "Mekanism Pipez Fix", 1)
        ));

        // The highest main cost here is 3, and applied_mekanistics is the only sub-mod costing 2,
        // so AE2 with all eight sub-mods sums to 3 + 7×1 + 2 = 12.
        addMainWithSubs(config, "technology", "ae2", "ae2", "Applied Energistics 2 (AE2)", 3, List.of(
            sub("ae2_wireless_terminals", "ae2wtlib", "AE2 Wireless Terminals", 1),
            sub("aeinfinitybooster", "aeinfinitybooster", "AEInfinityBooster", 1),
            sub("ae2_tweaks", "ae2wtlib_tweaks", "AE2 Tweaks", 1),
            sub("applied_mekanistics", "appmek", "Applied Mekanistics", 2),
            sub("applied_experienced", "appliedexperienced", "Applied Experienced", 1),
            sub("applied_flux", "appliedflux", "Applied Flux", 1),
            sub("mega_cells", "megacells", "MEGA Cells", 1),
            sub("ae2_crafting_tree", "ae2ct", "AE2 Crafting Tree", 1)
        ));

        // An empty List.of() leaves the main entry's subMods list empty, so only the main entry is
        // mapped.
        addMainWithSubs(config, "technology", "functional_storage", "functionalstorage", "Functional Storage", 1, List.of());
        addMainWithSubs(config, "technology", "pipez", "pipez", "Pipez", 1, List.of());
        addMainWithSubs(config, "technology", "flux_networks", "fluxnetworks", "Flux Networks", 2, List.of());
        addMainWithSubs(config, "technology", "ender_storage", "enderstorage", "EnderStorage", 1, List.of());
    }

    /**
     * Summed costs in this category: 4 + 4 + 3 + 1 = 12.
     */
    private static void addMagicEntries(ProgressionConfigModel config) {
        addMainWithSubs(config, "magic", "irons_spellbooks", "irons_spellbooks", "Iron's Spells 'n Spellbooks", 2, List.of(
            sub("cataclysm_spellbooks", "cataclysm_spellbooks", "Cataclysm: Spellbooks", 1),
            sub("cataclysm_bettercombat_compat", "cataclysm_bettercombat_compat", "Cataclysm & BetterCombat Compat", 1)
        ));
        addMainWithSubs(config, "magic", "apotheosis", "apotheosis", "Apotheosis", 2, List.of(
            sub("apothic_enchanting", "apothic_enchanting", "Apothic Enchanting", 1),
            sub("apothic_attributes", "apothic_attributes", "Apothic Attributes", 1)
        ));
        addMainWithSubs(config, "magic", "cataclysm", "cataclysm", "Cataclysm / L_Ender's Cataclysm", 2, List.of(
            sub("cataclysmic_combat", "cataclysmic_combat", "Cataclysmic Combat", 1)
        ));
        addMainWithSubs(config, "magic", "potentials", "potentials", "Potentials", 1, List.of());
    }

    /**
     * Summed costs in this category: 2 + 3 + 1 + 3 + 2 + 1 + 1 + 1 + 1 = 15.
     */
    private static void addResourcesEntries(ProgressionConfigModel config) {
        addMainWithSubs(config, "resources", "farmers_delight", "farmersdelight", "Farmer's Delight", 1, List.of(
            sub("my_nethers_delight", "mynethersdelight", "My Nether's Delight", 1)
        ));
        addMainWithSubs(config, "resources", "mystical_agriculture", "mysticalagriculture", "Mystical Agriculture", 2, List.of(
            sub("mystical_agradditions", "mysticalagradditions", "Mystical Agradditions", 1)
        ));
        addMainWithSubs(config, "resources", "aquaculture2", "aquaculture", "Aquaculture 2", 1, List.of());
        addMainWithSubs(config, "resources", "roost_ultimate", "roostultimate", "Roost Ultimate", 1, List.of(
            sub("roost_bop_addon", "roostultimate_bop", "Roost Ultimate - Biomes O' Plenty Addon", 1),
            sub("roost_terralith_addon", "roostultimate_terralith", "Roost Ultimate - Terralith Addon", 1)
        ));

        addMainWithSubs(config, "resources", "sophisticated_backpacks", "sophisticatedbackpacks", "Sophisticated Backpacks", 1, List.of(
            sub("sophisticated_core", "sophisticatedcore", "Sophisticated Core", 1)
        ));

        addMainWithSubs(config, "resources", "iron_chests", "ironchests", "Iron Chests", 1, List.of());
        addMainWithSubs(config, "resources", "iron_furnaces", "ironfurnaces", "Iron Furnaces", 1, List.of());
        addMainWithSubs(config, "resources", "mob_grinding_utils", "mob_grinding_utils", "Mob Grinding Utils", 1, List.of());
        addMainWithSubs(config, "resources", "trash_cans", "trashcans", "Trash Cans", 1, List.of());
    }

    /**
     * Summed costs: MineColonies 2 + 5×1 = 7 plus Building Gadgets 1, for 8. Across all four
     * categories the default entries add up to 63.
     */
    private static void addConstructionEntries(ProgressionConfigModel config) {
        addMainWithSubs(config, "construction", "minecolonies", "minecolonies", "MineColonies", 2, List.of(
            sub("structurize", "structurize", "Structurize", 1),
            sub("domum_ornamentum", "domum_ornamentum", "Domum Ornamentum", 1),
            sub("minecolonies_qol", "minecolonies_qol", "Minecolonies QoL", 1),
            sub("smallcolonies", "smallcolonies", "SmallColonies", 1),
            sub("stylecolonies", "stylecolonies", "Stylecolonies", 1)
        ));
        addMainWithSubs(config, "construction", "building_gadgets", "buildinggadgets2", "Building Gadgets", 1, List.of());
    }

    /**
     * Every default task gives 1 reward point, so the thirty tasks give 30 points in total. Type
     * strings such as ITEM_OBTAINED or MOB_KILLED are turned into TaskType values by the loader.
     * customConditionId is never set here, and the loader turns the empty value into "".
     */
    private static void addDefaultTiers(ProgressionConfigModel config) {
        TierEntry tier1 = tier("tier_1", "Tier 1");
        // Arguments to task are id, type, target, required count, reward points, French
        // description, English description; the target is a namespaced id of an item, block,
        // entity or advancement, matching the type.
        tier1.tasks.add(task("tier1_task_1", "ITEM_OBTAINED", "minecraft:iron_ingot", 16, 1, "Obtenir 16 lingots de fer", "Obtain 16 iron ingots"));
        tier1.tasks.add(task("tier1_task_2", "BLOCK_MINED", "minecraft:coal_ore", 8, 1, "Miner 8 minerais de charbon", "Mine 8 coal ores"));
        tier1.tasks.add(task("tier1_task_3", "ITEM_CRAFTED", "minecraft:crafting_table", 1, 1, "Fabriquer un etablis", "Craft a crafting table"));
        tier1.tasks.add(task("tier1_task_4", "ITEM_CRAFTED", "minecraft:furnace", 1, 1, "Fabriquer un four", "Craft a furnace"));
        tier1.tasks.add(task("tier1_task_5", "BLOCK_INTERACTED", "minecraft:crafting_table", 3, 1, "Utiliser un etablis 3 fois", "Use a crafting table 3 times"));
        tier1.tasks.add(task("tier1_task_6", "ITEM_OBTAINED", "minecraft:redstone", 16, 1, "Obtenir 16 poudres de redstone", "Obtain 16 redstone dust"));
        tier1.tasks.add(task("tier1_task_7", "MOB_KILLED", "minecraft:zombie", 3, 1, "Eliminer 3 zombies", "Kill 3 zombies"));
        tier1.tasks.add(task("tier1_task_8", "MOB_KILLED", "minecraft:skeleton", 3, 1, "Eliminer 3 squelettes", "Kill 3 skeletons"));
        tier1.tasks.add(task("tier1_task_9", "ITEM_OBTAINED", "minecraft:lapis_lazuli", 8, 1, "Obtenir 8 lapis-lazuli", "Obtain 8 lapis lazuli"));
        // For ADVANCEMENT the target is an advancement id, not an item, with a required count of
        // 1.
        tier1.tasks.add(task("tier1_task_10", "ADVANCEMENT", "minecraft:story/smelt_iron", 1, 1, "Debloquer l'avancement de fonte du fer", "Complete the smelt iron advancement"));

        TierEntry tier2 = tier("tier_2", "Tier 2");
        tier2.tasks.add(task("tier2_task_1", "ITEM_OBTAINED", "minecraft:diamond", 5, 1, "Obtenir 5 diamants", "Obtain 5 diamonds"));
        tier2.tasks.add(task("tier2_task_2", "BLOCK_MINED", "minecraft:diamond_ore", 3, 1, "Miner 3 minerais de diamant", "Mine 3 diamond ores"));
        tier2.tasks.add(task("tier2_task_3", "ITEM_CRAFTED", "minecraft:enchanting_table", 1, 1, "Fabriquer une table d'enchantement", "Craft an enchanting table"));
        tier2.tasks.add(task("tier2_task_4", "BLOCK_INTERACTED", "minecraft:enchanting_table", 2, 1, "Utiliser une table d'enchantement 2 fois", "Use an enchanting table 2 times"));
        tier2.tasks.add(task("tier2_task_5", "MOB_KILLED", "minecraft:enderman", 2, 1, "Eliminer 2 endermen", "Kill 2 endermen"));
        tier2.tasks.add(task("tier2_task_6", "ITEM_OBTAINED", "minecraft:obsidian", 16, 1, "Obtenir 16 obsidiennes", "Obtain 16 obsidian"));
        tier2.tasks.add(task("tier2_task_7", "ITEM_CRAFTED", "minecraft:comparator", 2, 1, "Fabriquer 2 comparateurs", "Craft 2 comparators"));
        tier2.tasks.add(task("tier2_task_8", "ADVANCEMENT", "minecraft:nether/obtain_blaze_rod", 1, 1, "Obtenir un baton de blaze", "Obtain a blaze rod"));
        tier2.tasks.add(task("tier2_task_9", "MOB_KILLED", "minecraft:blaze", 5, 1, "Eliminer 5 blazes", "Kill 5 blazes"));
        tier2.tasks.add(task("tier2_task_10", "ITEM_OBTAINED", "minecraft:ender_pearl", 6, 1, "Obtenir 6 perles de l'Ender", "Obtain 6 ender pearls"));

        TierEntry tier3 = tier("tier_3", "Tier 3");
        tier3.tasks.add(task("tier3_task_1", "ADVANCEMENT", "minecraft:end/kill_dragon", 1, 1, "Vaincre le dragon", "Defeat the dragon"));
        tier3.tasks.add(task("tier3_task_2", "ITEM_OBTAINED", "minecraft:nether_star", 1, 1, "Obtenir une etoile du Nether", "Obtain a nether star"));
        tier3.tasks.add(task("tier3_task_3", "MOB_KILLED", "minecraft:wither", 1, 1, "Eliminer un Wither", "Kill a Wither"));
        tier3.tasks.add(task("tier3_task_4", "ITEM_CRAFTED", "minecraft:beacon", 1, 1, "Fabriquer une balise", "Craft a beacon"));
        tier3.tasks.add(task("tier3_task_5", "ITEM_OBTAINED", "minecraft:emerald", 32, 1, "Obtenir 32 emeraudes", "Obtain 32 emeralds"));
        tier3.tasks.add(task("tier3_task_6", "BLOCK_MINED", "minecraft:ancient_debris", 6, 1, "Miner 6 debris antiques", "Mine 6 ancient debris"));
        tier3.tasks.add(task("tier3_task_7", "ITEM_OBTAINED", "minecraft:netherite_ingot", 2, 1, "Obtenir 2 lingots de netherite", "Obtain 2 netherite ingots"));
        tier3.tasks.add(task("tier3_task_8", "ITEM_OBTAINED", "minecraft:elytra", 1, 1, "Mettre la main sur des elytres", "Acquire an elytra"));
        tier3.tasks.add(task("tier3_task_9", "BLOCK_INTERACTED", "minecraft:beacon", 3, 1, "Activer une balise 3 fois", "Interact with a beacon 3 times"));
        tier3.tasks.add(task("tier3_task_10", "MOB_KILLED", "minecraft:warden", 1, 1, "Eliminer un Warden", "Kill a warden"));

        // Tiers are appended in this order, and the loader keeps the same order when it maps them.
        config.tiers.add(tier1);
        config.tiers.add(tier2);
        config.tiers.add(tier3);
    }

    /**
     * Sets no category: the loader gives each sub-mod the category of the main entry that holds
     * it. The locked message points the player at the parent mod.
     */
    private static SubModEntry sub(String id, String namespace, String displayName, int cost) {
        SubModEntry entry = new SubModEntry();
        entry.id = id;
        entry.namespace = namespace;
        entry.displayName = displayName;
        entry.icon = DEFAULT_ICON;
        entry.cost = cost;
        entry.lockedMessageFr = displayName + " est verrouille. Debloque d'abord son mod principal et depense des points.";
        entry.lockedMessageEn = displayName + " is locked. Unlock the parent mod and spend points first.";
        return entry;
    }

    /**
     * Fills a ModEntry and appends it to config.mods. The given sub-mods are copied into
     * main.subMods with addAll, so the List.of passed in is not stored itself.
     */
    private static void addMainWithSubs(ProgressionConfigModel config, String category, String id, String namespace, String displayName, int cost, List<SubModEntry> subMods) {
        ModEntry main = new ModEntry();
        main.id = id;
        main.namespace = namespace;
        main.displayName = displayName;
        main.category = category;
        main.icon = DEFAULT_ICON;
        main.cost = cost;
        // Main entries get a message about earning points from tier tasks, while sub-mods get one
        // about unlocking the parent.
        main.lockedMessageFr = displayName + " est verrouille. Complete des taches de palier pour gagner des points.";
        main.lockedMessageEn = displayName + " is locked. Complete tier tasks to earn points.";
        main.subMods.addAll(subMods);
        config.mods.add(main);
    }

    /**
     * Leaves the tasks list as the model creates it; addDefaultTiers adds the tasks afterwards
     * through tier.tasks.
     */
    private static TierEntry tier(String id, String displayName) {
        TierEntry entry = new TierEntry();
        entry.id = id;
        entry.displayName = displayName;
        return entry;
    }

    /**
     * Copies every argument into its field unchanged; range checks such as requiredCount of at
     * least 1 happen only when the loader maps the entry.
     */
    private static TaskEntry task(String id, String type, String target, int requiredCount, int rewardPoints, String descriptionFr, String descriptionEn) {
        TaskEntry entry = new TaskEntry();
        entry.id = id;
        entry.type = type;
        entry.target = target;
        entry.requiredCount = requiredCount;
        entry.rewardPoints = rewardPoints;
        entry.descriptionFr = descriptionFr;
        entry.descriptionEn = descriptionEn;
        return entry;
    }

    /**
     * colorStart and colorEnd are not checked here or by the loader, which copies them straight
     * into ProgressionCategory.
     */
    private static void addCategory(ProgressionConfigModel config, String id, String titleKey, int colorStart, int colorEnd) {
        CategoryEntry entry = new CategoryEntry();
        entry.id = id;
        entry.titleKey = titleKey;
        entry.colorStart = colorStart;
        entry.colorEnd = colorEnd;
        config.categories.add(entry);
    }
}
