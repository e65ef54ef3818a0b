// Stand-in for Minecraft's KeyMapping: a name, a category and a default key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/** A key binding, listed under its category in Controls. */
public class KeyMapping {
    private final String name;
    private final InputConstants.Key key;
    private final String category;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = new InputConstants.Key(type, keyCode);
        this.category = category;
    }

    /** Its name's translation key. */
    public String m_90860_() {
        return name;
    }

    /** Its category's translation key. */
    public String m_90858_() {
        return category;
    }

    public InputConstants.Key getKey() {
        return key;
    }
}
