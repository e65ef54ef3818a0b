// Stand-in for Minecraft's NbtIo: writes a CompoundTag in the NBT binary format.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Map;

/** NBT writing. */
public class NbtIo {
    private static final int END = 0, BYTE_ARRAY = 7, STRING = 8, COMPOUND = 10;

    /** Writes the tag as the root compound, whose name is empty. */
    public static void m_128941_(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(COMPOUND);
        out.writeUTF("");
        for (Map.Entry<String, Object> entry : tag.entries.entrySet()) {
            boolean bytes = entry.getValue() instanceof byte[];
            out.writeByte(bytes ? BYTE_ARRAY : STRING);
            out.writeUTF(entry.getKey());
            if (bytes) {
                out.writeInt(((byte[]) entry.getValue()).length);
                out.write((byte[]) entry.getValue());
            } else {
                out.writeUTF((String) entry.getValue());
            }
        }
        out.writeByte(END);
    }
}
