/*
 * Holds one unlockable entry as stored by RuntimeProgressionRegistry, which indexes it by id and
 * by namespace. Every text field is required non-null and cost is clamped; only parentId may be
 * null. Sub-mods must also carry a categoryId, so modsGroupedByCategory places them alongside root
 * mods.
 */
package fr.zenrotra.progression.core;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

/** Représentation immuable d'un mod OU d'un sous-mod dans le registre runtime. */
public final class UnlockableModDefinition {

    private final String id;
    private final String namespace;
    private final String displayName;
    private final String categoryId;
    private final String icon;
    private final int cost;
    private final String lockedMessageFr;
    private final String lockedMessageEn;

    /** Null si c'est un mod racine ; sinon l'ID du mod parent. */
    @Nullable
    private final String parentId;

    public UnlockableModDefinition(
            String id,
            String namespace,
            String displayName,
            String categoryId,
            String icon,
            int cost,
            String lockedMessageFr,
            String lockedMessageEn,
            @Nullable String parentId) {
        this.id = Objects.requireNonNull(id, "id");
        this.namespace = Objects.requireNonNull(namespace, "namespace");
        this.displayName = Objects.requireNonNull(displayName, "displayName");
        this.categoryId = Objects.requireNonNull(categoryId, "categoryId");
        this.icon = Objects.requireNonNull(icon, "icon");
        // A negative cost such as -2 becomes 0, so unlocking never grants points.
        this.cost = Math.max(0, cost);
        this.lockedMessageFr = Objects.requireNonNull(lockedMessageFr, "lockedMessageFr");
        this.lockedMessageEn = Objects.requireNonNull(lockedMessageEn, "lockedMessageEn");
        // Stored unchecked; nothing here verifies that the parent id exists in the registry.
        this.parentId = parentId;
    }

    public String id() {
        return id;
    }

    public String namespace() {
        return namespace;
    }

    public String displayName() {
        return displayName;
    }

    public String categoryId() {
        return categoryId;
    }

    public String icon() {
        return icon;
    }

    public int cost() {
        return cost;
    }

    public String lockedMessageFr() {
        return lockedMessageFr;
    }

    public String lockedMessageEn() {
        return lockedMessageEn;
    }

    @Nullable
    public String parentId() {
        return parentId;
    }
}
