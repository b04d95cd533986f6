// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.client.gui.components.toasts;

import java.util.function.Consumer;

/** The pop-up notifications: each one shown is printed. */
public class ToastComponent {
    /** Launcher member: where each toast is printed as it is shown. */
    public static volatile Consumer<String> output = System.out::println;

    void show(String title, String message) {
        output.accept("[toast] " + title + ": " + message);
    }
}
