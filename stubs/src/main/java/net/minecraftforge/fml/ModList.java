// Stand-in for Forge's ModList: the mods the game loaded.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

/** The loaded mods. */
public final class ModList {
    private static final ModList INSTANCE = new ModList();

    /** Their mod ids; filled by the start. */
    public final Set<String> modIds = new HashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }
}
