/*
 * Reports whether the mod registered for a namespace is still locked under the given unlock scope.
 * It returns the definition only when that mod exists and is locked, and returns empty both for an
 * unknown namespace and for an unlocked mod.
 */
package fr.zenrotra.progression.progression;

import fr.zenrotra.progression.core.RuntimeProgressionRegistry;
import fr.zenrotra.progression.core.UnlockScope;
import fr.zenrotra.progression.core.UnlockableModDefinition;

import java.util.Optional;
import java.util.Set;

public final class LockingService {
    private LockingService() {
    }

    public static Optional<UnlockableModDefinition> findLockedByNamespace(
            String namespace,
            UnlockScope scope,
            Set<String> playerUnlockedMods,
            Set<String> globalUnlockedMods,
            RuntimeProgressionRegistry registry
    ) {
        // A namespace with no registered mod is never gated.
        Optional<UnlockableModDefinition> def = registry.findModByNamespace(namespace);
        if (def.isEmpty()) {
            return Optional.empty();
        }
        return ProgressionRules.isUnlocked(scope, def.get(), playerUnlockedMods, globalUnlockedMods)
                ? Optional.empty()
                : def;
    }
}
