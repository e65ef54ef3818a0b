// Stand-in for Minecraft's ItemStack: an item known by its tag alone.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

/** A stack of items. */
public final class ItemStack {
    /** EMPTY: the empty stack. */
    public static final ItemStack f_41583_ = new ItemStack(null);

    private final CompoundTag tag;

    /** An item with the given tag, or with none when null. */
    public ItemStack(CompoundTag tag) {
        this.tag = tag;
    }

    /** Whether this is the empty stack. */
    public boolean m_41619_() {
        return this == f_41583_;
    }

    /** Its tag, or null. */
    public CompoundTag m_41783_() {
        return tag;
    }
}
