// Stand-in for Minecraft Forge, which cannot be had here.
package net.minecraftforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    /** Fired around a screen's init. */
    public static class Init extends ScreenEvent {
        private final Consumer<AbstractWidget> adder;

        protected Init(Screen screen, Consumer<AbstractWidget> adder) {
            super(screen);
            this.adder = adder;
        }

        /** Adds the widget to the screen, drawn and clickable. */
        public void addListener(AbstractWidget widget) {
            adder.accept(widget);
        }

        /** Fired after the screen's own init; the adder puts a widget on the screen. */
        public static class Post extends Init {
            public Post(Screen screen, Consumer<AbstractWidget> adder) {
                super(screen, adder);
            }
        }
    }
}
