// Stand-in for Forge: the side the game runs as.
package net.minecraftforge.api.distmarker;

/** A physical side. */
public enum Dist {
    CLIENT, DEDICATED_SERVER
}
