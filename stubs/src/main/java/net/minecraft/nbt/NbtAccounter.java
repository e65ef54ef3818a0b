// Stand-in for Minecraft's NbtAccounter: the quota of bytes that reading NBT may take.
package net.minecraft.nbt;

/** A byte quota for reading NBT. */
public class NbtAccounter {
    /** UNLIMITED: no quota, i.e. Long.MAX_VALUE. */
    public static final NbtAccounter f_128917_ = new NbtAccounter(Long.MAX_VALUE);

    private final long quota;

    public NbtAccounter(long quota) {
        this.quota = quota;
    }
}
