/*
 * Immutable category value whose id and title key must be non-null; the two color ints are stored
 * exactly as given, with no range check.
 */
package fr.zenrotra.progression.core;

import java.util.Objects;

public final class ProgressionCategory {

    private final String id;
    private final String titleTranslationKey;
    private final int colorStart;
    private final int colorEnd;

    public ProgressionCategory(String id, String titleTranslationKey, int colorStart, int colorEnd) {
        this.id = Objects.requireNonNull(id, "id");
        this.titleTranslationKey = Objects.requireNonNull(titleTranslationKey, "titleTranslationKey");
        this.colorStart = colorStart;
        this.colorEnd = colorEnd;
    }

    public String id() {
        return id;
    }

    public String titleTranslationKey() {
        return titleTranslationKey;
    }

    public int colorStart() {
        return colorStart;
    }

    public int colorEnd() {
        return colorEnd;
    }
}
