// Stand-in for Minecraft's Window: the GLFW handle it wraps, nothing more.
package com.mojang.blaze3d.platform;

/** The game window. */
public final class Window {
    private final long handle;

    public Window(long handle) {
        this.handle = handle;
    }

    /** Its GLFW window handle. */
    public long m_85439_() {
        return handle;
    }
}
