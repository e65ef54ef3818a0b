// Stand-in for Minecraft's CompoundTag: string and byte array entries.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/** Named NBT entries. */
public class CompoundTag {
    /** Each entry's value: a String or a byte[]. */
    final Map<String, Object> entries = new LinkedHashMap<>();

    /** Puts a string entry. */
    public void m_128359_(String key, String value) {
        entries.put(key, value);
    }

    /** Puts a byte array entry. */
    public void m_128382_(String key, byte[] value) {
        entries.put(key, value);
    }
}
