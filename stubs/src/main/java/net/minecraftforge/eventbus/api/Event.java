// Stand-in for Forge's event bus: the base event.
package net.minecraftforge.eventbus.api;

/** Something posted on an event bus. */
public class Event {
}
