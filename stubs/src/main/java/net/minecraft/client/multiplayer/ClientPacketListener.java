// Stand-in for Minecraft's ClientPacketListener: only the connection's NBT accounter.
package net.minecraft.client.multiplayer;

import net.minecraft.nbt.NbtAccounter;

/** The client's end of a server connection. */
public class ClientPacketListener {
    /** The server's NBT quota, or null when none is set. */
    private final NbtAccounter accounter;

    public ClientPacketListener(NbtAccounter accounter) {
        this.accounter = accounter;
    }
}
