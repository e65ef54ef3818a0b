// Stand-in for Minecraft's ChatFormatting: the colours NBTTracker uses.
package net.minecraft;

/** Text colours. */
public enum ChatFormatting {
    DARK_AQUA, DARK_GRAY, GRAY, GOLD, GREEN, YELLOW, RED, WHITE
}
