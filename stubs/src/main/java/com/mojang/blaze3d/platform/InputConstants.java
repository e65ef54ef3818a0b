// Stand-in for Minecraft's InputConstants: only what NBTTracker and its start call.
package com.mojang.blaze3d.platform;

/** Kinds of input and their keys. */
public class InputConstants {

    /** Kinds of input; the mod binds a keyboard key. */
    public enum Type {
        KEYSYM
    }

    /** A key, known by its GLFW key code. */
    public static final class Key {
        private final int value;

        public Key(int value) {
            this.value = value;
        }

        /** Its key code. */
        public int m_84873_() {
            return value;
        }
    }
}
