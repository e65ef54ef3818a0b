// Stand-in for Minecraft's InputConstants: only what NBTTracker and its start call.
package com.mojang.blaze3d.platform;

/** Kinds of input and their keys. */
public class InputConstants {

    /** Kinds of input; the mod binds a keyboard key, which the player may bind to a mouse button. */
    public enum Type {
        KEYSYM, MOUSE
    }

    /** A key, known by its kind and GLFW key or button code. */
    public static final class Key {
        private final Type type;
        private final int value;

        public Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        /** Its kind. */
        public Type m_84868_() {
            return type;
        }

        /** Its key code. */
        public int m_84873_() {
            return value;
        }
    }
}
