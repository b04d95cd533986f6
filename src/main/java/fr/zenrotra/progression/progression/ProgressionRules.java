/*
 * Pure unlock and affordability checks shared by the locking and manager code, with no state of
 * their own.
 */
package fr.zenrotra.progression.progression;

import fr.zenrotra.progression.core.UnlockScope;
import fr.zenrotra.progression.core.UnlockableModDefinition;

import java.util.Optional;
import java.util.Set;

public final class ProgressionRules {
    private ProgressionRules() {
    }

    /**
     * Negative costs are treated as 0: a cost of -5 with 0 points is affordable.
     */
    public static boolean canAfford(int points, int cost) {
        return points >= Math.max(0, cost);
    }

    public static boolean isUnlocked(
            UnlockScope scope,
            UnlockableModDefinition def,
            Set<String> playerUnlockedMods,
            Set<String> globalUnlockedMods
    ) {
        // Only the set matching the scope is consulted; the other one is ignored.
        return scope == UnlockScope.GLOBAL
                ? globalUnlockedMods.contains(def.id())
                : playerUnlockedMods.contains(def.id());
    }

    public static boolean parentUnlocked(
            UnlockScope scope,
            Optional<UnlockableModDefinition> parent,
            Set<String> playerUnlockedMods,
            Set<String> globalUnlockedMods
    ) {
        // A mod without a parent has nothing blocking it.
        if (parent.isEmpty()) {
            return true;
        }
        return isUnlocked(scope, parent.get(), playerUnlockedMods, globalUnlockedMods);
    }
}
