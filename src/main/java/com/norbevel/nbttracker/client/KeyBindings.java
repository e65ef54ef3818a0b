package com.norbevel.nbttracker.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

/**
 * Key bindings for NBTTracker.
 *
 * SHOW_NBT_SIZE: Hold this key to reveal the item's NBT size and max NBT.
 * Default: Y key.
 *
 * All KeyMapping instances are created with a custom category so they appear
 * under their own section in Controls.
 *
 * Registration happens via RegisterKeyMappingsEvent on the mod bus (client dist).
 */
public class KeyBindings {

    /** Category shown in the Controls screen */
    public static final String CATEGORY = "key.categories.nbttracker";

    /**
     * Hold Y to show NBT size in item tooltips.
     */
    public static final KeyMapping SHOW_NBT_SIZE = new KeyMapping(
            "key.nbttracker.show_nbt_size",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_Y,
            CATEGORY
    );

    /**
     * Does nothing; calling it only forces the class and its statics to load.
     */
    public static void register() {
        // Intentionally empty - the KeyMapping static fields are created above.
        // The actual registration happens via RegisterKeyMappingsEvent in ClientProxy.
    }
}
