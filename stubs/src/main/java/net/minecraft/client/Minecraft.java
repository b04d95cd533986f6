// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.sounds.SoundManager;

/** The client: one instance, made on first use. */
public final class Minecraft {
    private static Minecraft instance;

    /** player: null when not in a world. */
    public volatile LocalPlayer f_91074_;
    /** font */
    public final Font f_91062_ = new Font();
    /** gameDirectory */
    public volatile File f_91069_;
    /** Launcher member: the open screen, or null. */
    public volatile Screen screen;
    private final Window window = new Window();
    private final ToastComponent toasts = new ToastComponent();
    private final LanguageManager languageManager = new LanguageManager();
    private final SoundManager soundManager = new SoundManager();

    private Minecraft() {
    }

    /** getInstance */
    public static synchronized Minecraft m_91087_() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    /** setScreen: a new screen is sized and initialised. */
    public void m_91152_(Screen next) {
        this.screen = next;
        if (next != null) {
            next.init(this, window.getGuiScaledWidth(), window.m_85446_());
        }
    }

    /** getWindow */
    public Window m_91268_() {
        return window;
    }

    /** getToasts */
    public ToastComponent m_91300_() {
        return toasts;
    }

    /** getLanguageManager */
    public LanguageManager m_91102_() {
        return languageManager;
    }

    /** getSoundManager */
    public SoundManager m_91106_() {
        return soundManager;
    }
}
