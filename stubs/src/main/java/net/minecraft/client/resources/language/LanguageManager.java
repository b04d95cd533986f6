// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.client.resources.language;

import net.minecraft.locale.Language;

public class LanguageManager {
    private volatile String selected = "en_us";

    /** getSelected: a code such as "en_us" or "fr_fr". */
    public String m_264236_() {
        return selected;
    }

    /** Launcher member: selects the language and loads its translations. */
    public void setSelected(String code) {
        this.selected = code;
        Language.load(code);
    }
}
