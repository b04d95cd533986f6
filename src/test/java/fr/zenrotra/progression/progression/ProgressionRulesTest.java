/*
 * Unit checks for the unlock rules, run against one unlockable mod: whether a balance covers a
 * cost, whether the mod or its parent counts as unlocked, and the registry lookup of a locked mod
 * by namespace. Each rule gets the player's unlocked set and the global unlocked set as separate
 * arguments, and the assertions swap MINE and NONE between them to show that only the set of the
 * active scope is read.
 */
package fr.zenrotra.progression.progression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zenrotra.progression.core.RuntimeProgressionRegistry;
import fr.zenrotra.progression.core.UnlockScope;
import fr.zenrotra.progression.core.UnlockableModDefinition;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ProgressionRulesTest {
    /**
     * Its first argument, tech_mod, is the string MINE holds; its second, tech, is what the
     * namespace lookup matches.
     */
    private static final UnlockableModDefinition MOD =
            new UnlockableModDefinition("tech_mod", "tech", "Tech", "technology", "icon", 2, "fr", "en", null);
    private static final Set<String> NONE = Set.of();
    private static final Set<String> MINE = Set.of("tech_mod");

    @Test
    void rulesReadOnlyTheActiveScope() {
        assertTrue(ProgressionRules.canAfford(2, 2));
        assertFalse(ProgressionRules.canAfford(1, 2));
        // A negative cost is expected to count as zero: a balance of 0 passes and -1 fails, though
        // both are above -3.
        assertTrue(ProgressionRules.canAfford(0, -3));
        assertFalse(ProgressionRules.canAfford(-1, -3));
        assertTrue(ProgressionRules.isUnlocked(UnlockScope.PLAYER, MOD, MINE, NONE));
        assertFalse(ProgressionRules.isUnlocked(UnlockScope.PLAYER, MOD, NONE, MINE));
        assertTrue(ProgressionRules.isUnlocked(UnlockScope.GLOBAL, MOD, NONE, MINE));
        assertFalse(ProgressionRules.isUnlocked(UnlockScope.GLOBAL, MOD, MINE, NONE));
        // With no parent the check passes even when both sets are empty.
        assertTrue(ProgressionRules.parentUnlocked(UnlockScope.PLAYER, Optional.empty(), NONE, NONE));
        assertFalse(ProgressionRules.parentUnlocked(UnlockScope.GLOBAL, Optional.of(MOD), MINE, NONE));
        assertTrue(ProgressionRules.parentUnlocked(UnlockScope.GLOBAL, Optional.of(MOD), NONE, MINE));
    }

    @Test
    void lockingServiceFindsLockedModByNamespaceInEachScope() {
        RuntimeProgressionRegistry registry = RuntimeProgressionRegistry.getInstance();
        // The registry comes from getInstance and is shared, so it is refilled with MOD as the
        // sole entry before the lookups.
        registry.replaceAll(List.of(), List.of(MOD), List.of());
        assertEquals(Optional.of(MOD), LockingService.findLockedByNamespace("tech", UnlockScope.PLAYER, NONE, MINE, registry));
        assertEquals(Optional.empty(), LockingService.findLockedByNamespace("tech", UnlockScope.PLAYER, MINE, NONE, registry));
        assertEquals(Optional.of(MOD), LockingService.findLockedByNamespace("tech", UnlockScope.GLOBAL, MINE, NONE, registry));
        assertEquals(Optional.empty(), LockingService.findLockedByNamespace("tech", UnlockScope.GLOBAL, NONE, MINE, registry));
        // The mod's first argument is not its namespace, so nothing is found even though nothing
        // is unlocked.
        assertEquals(Optional.empty(), LockingService.findLockedByNamespace("tech_mod", UnlockScope.PLAYER, NONE, NONE, registry));
    }
}
