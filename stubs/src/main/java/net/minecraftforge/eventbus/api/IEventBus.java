// Stand-in for Forge's event bus interface.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/** Hands each posted event to the listeners of its type. */
public interface IEventBus {

    /** Adds a listener for the event type that it takes. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Subscribes the object's @SubscribeEvent methods. */
    void register(Object target);

    /** Calls each listener of the event's type; true when the event was cancelled. */
    boolean post(Event event);
}
