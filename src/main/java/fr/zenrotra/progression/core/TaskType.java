/*
 * Kinds of task condition; CUSTOM doubles as the fallback for unparsable config text.
 */
package fr.zenrotra.progression.core;

public enum TaskType {
    ITEM_OBTAINED,
    BLOCK_MINED,
    MOB_KILLED,
    ADVANCEMENT,
    ITEM_CRAFTED,
    BLOCK_INTERACTED,
    CUSTOM;

    /**
     * Trims and uppercases first, so " mob_killed " gives MOB_KILLED.
     */
    public static TaskType fromConfigValue(String value) {
        if (value == null) {
            return CUSTOM;
        }
        try {
            return TaskType.valueOf(value.trim().toUpperCase());
        } catch (IllegalArgumentException ignored) {
            return CUSTOM;
        }
    }
}
