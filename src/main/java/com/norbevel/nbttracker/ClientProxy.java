package com.norbevel.nbttracker;

import com.norbevel.nbttracker.client.KeyBindings;

import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Registers client-only event listeners. Invoked through DistExecutor so it
 * only runs on the client.
 */
public class ClientProxy {

    public static void init() {
        // Attached to the mod bus, because RegisterKeyMappingsEvent is fired there rather than on
        // the game bus.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(ClientProxy::registerKeyMappings);
    }

    private static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(KeyBindings.SHOW_NBT_SIZE);
    }
}
