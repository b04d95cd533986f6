// Stand-in for Forge's event bus, which cannot be had here.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers the static @SubscribeEvent methods of the given class. */
    void register(Object target);

    /** The event type is read from the consumer's type argument. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Delivers the event to the listeners of its type and supertypes; true when it was cancelled. */
    boolean post(Event event);
}
