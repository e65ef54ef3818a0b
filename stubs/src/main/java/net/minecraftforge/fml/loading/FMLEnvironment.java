// Stand-in for Forge's loader environment.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

/** How the game was started. */
public class FMLEnvironment {
    /** The side the game runs as; set by the start. */
    public static Dist dist;
}
