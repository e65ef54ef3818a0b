// Stand-in for the Minecraft client: the window and the server connection that NBTTracker reads.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientPacketListener;

/** The running client. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** Set by the start once it opens a window. */
    public Window window;
    /** Set by the start; null when not connected. */
    public ClientPacketListener connection;

    /** The running client. */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** The game window, or null before one exists. */
    public Window m_91268_() {
        return window;
    }

    /** The server connection, or null. */
    public ClientPacketListener m_91403_() {
        return connection;
    }
}
