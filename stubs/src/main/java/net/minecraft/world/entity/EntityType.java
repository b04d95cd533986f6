// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.world.entity;

/** A kind of entity, known by its id in BuiltInRegistries.ENTITY_TYPE. */
public class EntityType<T extends Entity> {
}
