/*
 * Loads the mod as a dedicated server and checks that no key mapping is registered and that
 * tooltips get no lines. It reuses NBTTrackerTest's helpers but sets the side before loading.
 */
package com.norbevel.nbttracker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.mockito.MockedStatic;

/** NBTTracker loaded on a dedicated server, in a JVM of its own. */
class ServerLoadTest {

    @Test
    void dedicatedServerRegistersNoKeyAndLeavesTooltipsAlone() {
        // With Y reported held, an empty tooltip can only mean that no listener was added.
        try (MockedStatic<GLFW> glfw = NBTTrackerTest.holdKeyY()) {
            FMLEnvironment.dist = Dist.DEDICATED_SERVER;
            List<KeyMapping> keyMappings = new ArrayList<>();
            NBTTrackerTest.load(keyMappings);
            assertEquals(List.of(), keyMappings);
            assertEquals(List.of(), NBTTrackerTest.tooltip(NBTTrackerTest.excalibur()));
        }
    }
}
