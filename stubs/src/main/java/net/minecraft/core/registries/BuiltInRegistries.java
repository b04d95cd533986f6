// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    /**
     * These start empty here, unlike Minecraft's, which hold the vanilla entries.
     */
    public static final Registry<Block> f_256975_ = new Registry<>();
    public static final Registry<Item> f_257033_ = new Registry<>();
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>();
    public static final Registry<MenuType<?>> f_256818_ = new Registry<>();

    private BuiltInRegistries() {
    }
}
