package fr.zenrotra.progression.client;

import net.minecraft.client.Minecraft;

/**
 * Helper for choosing FR/EN text based on in-game language, not just JVM locale.
 */
public final class UiLanguageHelper {
    private UiLanguageHelper() {
    }

    /**
     * Any language code starting with "fr" picks the French text. A null code or any other code
     * gets the English text.
     */
    public static String choose(String frenchText, String englishText) {
        String language = Minecraft.m_91087_().m_91102_().m_264236_();
        if (language != null && language.startsWith("fr")) {
            return frenchText;
        }
        return englishText;
    }
}
