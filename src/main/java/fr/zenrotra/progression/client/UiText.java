/*
 * Builds display Components from translation keys. When I18n.m_118936_ accepts the key, a
 * translatable Component with the arguments is returned. Otherwise a literal is built from the
 * key's last segment in title case, followed by the arguments' text, so a raw key is never
 * displayed.
 */
package fr.zenrotra.progression.client;

import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

/**
 * UI text helper for client screens.
 *
 * - Uses real translation when key exists.
 * - Falls back to a readable generated label when translation key is missing.
 * - Never renders raw "translation_missing" keys in HUD/screens.
 */
public final class UiText {
    private UiText() {
    }

    public static Component tr(String key, Object... args) {
        if (key != null && I18n.m_118936_(key)) {
            return Component.m_237110_(key, args);
        }
        return Component.m_237113_(fallbackText(key, args));
    }

    public static boolean has(String key) {
        return key != null && I18n.m_118936_(key);
    }

    /**
     * Arguments follow the label, separated by spaces. Example: key
     * "screen.zenrotra.worldcreate.progression_toggle" with a Component reading "Enabled" gives
     * "Progression Toggle Enabled".
     */
    private static String fallbackText(String key, Object... args) {
        String base = humanizeKey(key);
        if (args == null || args.length == 0) {
            return base;
        }

        String renderedArgs = Arrays.stream(args)
            .map(UiText::stringArg)
            .collect(Collectors.joining(" "));
        return base + " " + renderedArgs;
    }

    private static String stringArg(Object value) {
        if (value instanceof Component component) {
            return component.getString();
        }
        // Non-Component values go through String.valueOf, so a null argument renders as "null".
        return String.valueOf(value);
    }

    private static String humanizeKey(String key) {
        if (key == null || key.isBlank()) {
            return "Text";
        }

        // Colons become dots so a namespaced key such as "zenrotra:foo_bar" also reduces to its
        // last part, giving "Foo Bar".
        String normalized = key.trim().replace(':', '.');
        String[] segments = normalized.split("\\.");
        // A key made only of dots splits into no segments, so the whole normalized key is used;
        // split drops trailing empty segments, so "menu.title." still gives "Title".
        String last = segments.length == 0 ? normalized : segments[segments.length - 1];

        String readable = last.replace('_', ' ').trim();
        // A last segment of only underscores, as in "menu.___", trims to empty and falls back to
        // "Text".
        if (readable.isEmpty()) {
            return "Text";
        }

        return Arrays.stream(readable.split("\\s+"))
            .map(UiText::capitalize)
            .collect(Collectors.joining(" "));
    }

    private static String capitalize(String word) {
        if (word.isEmpty()) {
            return word;
        }
        // Only the first character is uppercased, using Locale.ROOT so the result does not depend
        // on the default locale; the rest keeps its case.
        return word.substring(0, 1).toUpperCase(Locale.ROOT) + word.substring(1);
    }
}
