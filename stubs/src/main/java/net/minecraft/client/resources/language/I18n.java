// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.client.resources.language;

import net.minecraft.locale.Language;

public final class I18n {
    private I18n() {
    }

    /** exists: a translation for the key is loaded (selected language or en_us). */
    public static boolean m_118936_(String key) {
        return Language.has(key);
    }
}
