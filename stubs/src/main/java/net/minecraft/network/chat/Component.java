// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

/** A piece of chat or GUI text: either literal, or a translation key resolved when read. */
public interface Component extends FormattedText {
    /** literal */
    static Component m_237113_(String text) {
        return new LiteralComponent(text);
    }

    /** translatable */
    static Component m_237115_(String key) {
        return new TranslatableComponent(key, new Object[0]);
    }

    /** translatable with arguments for the %s / %1$s slots of the translation */
    static Component m_237110_(String key, Object... args) {
        return new TranslatableComponent(key, args == null ? new Object[0] : args.clone());
    }

    /** empty */
    static Component m_237119_() {
        return new LiteralComponent("");
    }
}

record LiteralComponent(String text) implements Component {
    @Override
    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}

/** Resolved at each getString(), so a language change applies to components made earlier. */
record TranslatableComponent(String key, Object[] args) implements Component {
    @Override
    public String getString() {
        String pattern = Language.get(key);
        return pattern == null ? key : format(pattern, args);
    }

    @Override
    public String toString() {
        return getString();
    }

    /** Fills %s (next argument), %N$s (argument N) and %% ; a slot without an argument stays as written. */
    private static String format(String pattern, Object[] args) {
        StringBuilder out = new StringBuilder(pattern.length() + 16);
        int next = 0;
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) {
                out.append(c);
                i++;
                continue;
            }
            char d = pattern.charAt(i + 1);
            if (d == '%') {
                out.append('%');
                i += 2;
                continue;
            }
            int index = -1;
            int end = -1;
            if (d == 's') {
                index = next++;
                end = i + 2;
            } else {
                int j = i + 1;
                while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) {
                    j++;
                }
                if (j > i + 1 && j + 1 < pattern.length() && pattern.charAt(j) == '$' && pattern.charAt(j + 1) == 's') {
                    index = Integer.parseInt(pattern.substring(i + 1, j)) - 1;
                    end = j + 2;
                }
            }
            if (end < 0 || index < 0 || index >= args.length) {
                String token = end < 0 ? "%" : pattern.substring(i, end);
                out.append(token);
                i += token.length();
                continue;
            }
            Object arg = args[index];
            out.append(arg instanceof Component component ? component.getString() : String.valueOf(arg));
            i = end;
        }
        return out.toString();
    }
}
