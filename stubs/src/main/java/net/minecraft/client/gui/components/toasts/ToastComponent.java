// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.client.gui.components.toasts;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** The pop-up notifications: each one shown is recorded and printed. */
public class ToastComponent {
    /** Launcher member: where each toast is printed as it is shown. */
    public static volatile Consumer<String> output = System.out::println;

    private final List<String> shown = new CopyOnWriteArrayList<>();

    void show(String title, String message) {
        shown.add(title + ": " + message);
        output.accept("[toast] " + title + ": " + message);
    }

    /** Launcher member: every toast shown, as "title: message". */
    public List<String> shown() {
        return Collections.unmodifiableList(shown);
    }
}
