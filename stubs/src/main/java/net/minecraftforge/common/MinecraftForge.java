// Stand-in for Forge: the game's event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

/** Forge's entry points. */
public class MinecraftForge {
    /** The game bus, where game events such as tooltips are posted. */
    public static final IEventBus EVENT_BUS = new EventBus();
}
