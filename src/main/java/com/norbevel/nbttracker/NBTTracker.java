/*
 * Mod entry point: construction hooks the client-only key-mapping registration, then client setup
 * registers the tooltip handler on the Forge game bus and logs completion.
 */
package com.norbevel.nbttracker;

import com.norbevel.nbttracker.client.TooltipHandler;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(NBTTracker.MOD_ID)
public class NBTTracker {

    public static final String MOD_ID = "nbttracker";
    /**
     * Shared logger that the tooltip handler uses for its error and debug messages.
     */
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public NBTTracker() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Register client-only stuff via DistExecutor so it never loads on the server
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientProxy::init);

        // Client setup is a lifecycle event, so this listener goes on the mod bus rather than the
        // game bus.
        modEventBus.addListener(this::onClientSetup);
    }

    private void onClientSetup(FMLClientSetupEvent event) {
        // The handler touches client-only classes, so creating it is guarded by the client dist
        // check as well.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            MinecraftForge.EVENT_BUS.register(new TooltipHandler());
            LOGGER.info("[NBTTracker] Client setup complete.");
        });
    }
}
