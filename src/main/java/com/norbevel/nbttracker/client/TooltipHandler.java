package com.norbevel.nbttracker.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.norbevel.nbttracker.NBTTracker;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;

import org.lwjgl.glfw.GLFW;

/**
 * Injects NBT size information into item tooltips while the player holds the
 * nbttracker.show_nbt_size key.
 *
 * Display format (below all other tooltip lines):
 *
 *   — (blank separator line)
 *   NBT Size: 4.37 KB
 *   Max NBT: 2.00 MB   <- marked "(modded)" when it differs from the vanilla default
 *
 * The "Max NBT" line is always shown; it is highlighted when the max NBT size
 * differs from the default 2 MB limit (e.g. raised by Packet Fixer). When the
 * key is not held, nothing is added.
 *
 * To integrate with Packet Fixer's own config, we probe its class at runtime
 * using reflection - if nothing can be read we fall back to the vanilla
 * default of 2 MB (2_097_152 bytes).
 */
public class TooltipHandler {

    /** Vanilla default: 1 << 21 = 2,097,152 bytes = 2 MB */
    private static final long DEFAULT_MAX_NBT_BYTES = 1L << 21;

    /**
     * Cached NbtAccounter quota field, discovered once via reflection.
     * Stays null if no matching field is found.
     */
    private static Field nbtAccounterQuotaField = null;
    /**
     * Set before the search runs and never reset, so a failed search is not retried and
     * readAccounterQuota then throws on every call.
     */
    private static boolean quotaFieldSearched = false;

    // -----------------------------------------------------------------------
    // Tooltip event
    // -----------------------------------------------------------------------

    @SubscribeEvent
    public void onItemTooltip(ItemTooltipEvent event) {
        Minecraft mc = Minecraft.m_91087_();

        // Returning here keeps m_85439_ from being called on null.
        if (mc.m_91268_() == null) return;

        // Only add tooltip lines when the key is held (polled directly from GLFW)
        long windowHandle = mc.m_91268_().m_85439_();
        InputConstants.Key key = KeyBindings.SHOW_NBT_SIZE.getKey();
        int keyCode = key.m_84873_();
        // The held state is read from GLFW at the moment the event fires rather than from the
        // KeyMapping itself; a key bound to a mouse button is read as one.
        boolean keyHeld = (key.m_84868_() == InputConstants.Type.MOUSE
                ? GLFW.glfwGetMouseButton(windowHandle, keyCode)
                : GLFW.glfwGetKey(windowHandle, keyCode)) == GLFW.GLFW_PRESS;
        if (!keyHeld) return;

        ItemStack stack = event.getItemStack();
        if (stack.m_41619_()) return;

        long nbtBytes = getNbtSizeBytes(stack);
        // Runs on every tooltip event while the key is held; only the quota field is cached, so
        // the probes and any file read repeat each time.
        long maxBytes = getMaxNbtBytes();

        // Was the max patched (i.e. different from vanilla default)?
        boolean isModded = (maxBytes != DEFAULT_MAX_NBT_BYTES);

        /*
         * Append tooltip lines at the bottom of the tooltip list.
         * Each call to event.getToolTip().add() appends to the end of the
         * tooltip, so these lines appear below all existing tooltip content.
         */

        // Blank separator
        event.getToolTip().add(Component.m_237119_());

        // NBT Size line
        event.getToolTip().add(
                Component.m_237119_()
                        .m_7220_(Component.m_237113_("NBT Size: ").m_130940_(ChatFormatting.GRAY))
                        .m_7220_(Component.m_237113_(formatBytes(nbtBytes)).m_130940_(getSizeColor(nbtBytes, maxBytes)))
        );

        // Max NBT line - always shown so the player can see the threshold even
        // at vanilla 2 MB defaults; the color signals whether it has been modded.
        Component maxLine = Component.m_237119_()
                .m_7220_(Component.m_237113_("Max NBT: ").m_130940_(ChatFormatting.DARK_GRAY))
                .m_7220_(Component.m_237113_(formatBytesAsMB(maxBytes))
                        .m_130940_(isModded ? ChatFormatting.GOLD : ChatFormatting.DARK_AQUA))
                .m_7220_(isModded
                        ? Component.m_237113_(" (modded)").m_130940_(ChatFormatting.GOLD)
                        : Component.m_237119_());
        event.getToolTip().add(maxLine);
    }

    // -----------------------------------------------------------------------
    // NBT size
    // -----------------------------------------------------------------------

    /**
     * Returns the serialized byte size of the stack's NBT compound tag,
     * or 0 if the item has no custom data.
     */
    private long getNbtSizeBytes(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return 0L;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            NbtIo.m_128941_(tag, dos);
            dos.flush();
            // Size is the byte count of everything m_128941_ wrote for the tag.
            return baos.size();
        } catch (IOException e) {
            NBTTracker.LOGGER.error("Failed to serialize NBT for size calculation", e);
            // A serialization failure also returns 0 and so displays the same as an item with no
            // NBT.
            return 0L;
        }
    }

    // -----------------------------------------------------------------------
    // Max NBT - with Packet Fixer detection
    // -----------------------------------------------------------------------

    /**
     * Returns the maximum NBT size, trying (in order):
     *
     *   1. Packet Fixer config (if mod is present)
     *      - Probes several possible config classes for a static field named
     *        nbtMaxSize or maxNbt (case-insensitive)
     *      - Falls back to config/packetfixer.properties
     *
     *   2. NbtAccounter.UNLIMITED - if a mod has set it to something other than
     *      Long.MAX_VALUE, that IS our max.
     *
     *   3. Server connection NbtAccounter quota
     *
     *   4. Vanilla default: 2 MB (1 << 21)
     */
    private long getMaxNbtBytes() {
        // --- 1. Packet Fixer ---
        if (ModList.get().isLoaded("packetfixer")) {
            NBTTracker.LOGGER.debug("[NBTTracker] Packet Fixer detected, attempting config read");
            // -1 means unreadable; zero or negative values are rejected too and fall through to
            // step 2.
            long pfValue = readPacketFixerConfig();
            if (pfValue > 0) {
                NBTTracker.LOGGER.debug("[NBTTracker] Packet Fixer max NBT: {} bytes", pfValue);
                return pfValue;
            }
        }

        // --- 2. NbtAccounter.UNLIMITED patched by another mod ---
        try {
            long unlimited = readAccounterQuota(NbtAccounter.f_128917_);
            // Long.MAX_VALUE is taken as "no limit" and skipped. Every value this method returns
            // is positive.
            if (unlimited != Long.MAX_VALUE && unlimited > 0) {
                NBTTracker.LOGGER.debug("[NBTTracker] NbtAccounter.UNLIMITED patched to: {} bytes", unlimited);
                return unlimited;
            }
        } catch (Exception e) {
            // This also catches the NoSuchFieldException thrown when no quota field was found,
            // which drops to step 3.
            NBTTracker.LOGGER.debug("[NBTTracker] Could not read NbtAccounter.UNLIMITED quota", e);
        }

        // --- 3. Active server connection limit ---
        try {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.m_91403_() != null) {
                // Only fields declared on the connection's own runtime class are checked, not
                // inherited ones; the first positive, non-MAX_VALUE quota wins.
                for (Field f : mc.m_91403_().getClass().getDeclaredFields()) {
                    if (f.getType() == NbtAccounter.class) {
                        f.setAccessible(true);
                        NbtAccounter connectionAccounter =
                                (NbtAccounter) f.get(mc.m_91403_());
                        if (connectionAccounter != null) {
                            long quota = readAccounterQuota(connectionAccounter);
                            if (quota > 0 && quota != Long.MAX_VALUE) {
                                NBTTracker.LOGGER.debug("[NBTTracker] Connection NbtAccounter quota: {} bytes", quota);
                                return quota;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection failure here, such as setAccessible being refused, falls through to
            // the vanilla default.
            NBTTracker.LOGGER.debug("[NBTTracker] Could not read connection NbtAccounter quota", e);
        }

        // --- 4. Vanilla default ---
        NBTTracker.LOGGER.debug("[NBTTracker] Using vanilla default max NBT: {} bytes", DEFAULT_MAX_NBT_BYTES);
        // A value from any earlier step that differs from 2,097,152, including a connection quota,
        // is shown as "(modded)".
        return DEFAULT_MAX_NBT_BYTES;
    }

    /**
     * Attempts to read the NBT size limit from Packet Fixer's config class via
     * reflection, trying several possible class names, then from
     * config/packetfixer.properties.
     *
     * @return the max NBT in bytes, or -1 if unreadable
     */
    private long readPacketFixerConfig() {
        // Try the most likely config holder class names
        String[] possibleClasses = {
                "com.tonimatasdev.packetfixer.config.PacketFixerConfig",
                "com.tonimatasdev.packetfixer.Config",
                "dev.tonimatas.packetfixer.config.PacketFixerConfig",
                "dev.tonimatas.packetfixer.Config",
        };

        // The first class with a matching numeric field ends the search, and the properties file
        // is then not read.
        for (String className : possibleClasses) {
            try {
                Class<?> configClass = Class.forName(className);
                for (Field f : configClass.getDeclaredFields()) {
                    String name = f.getName().toLowerCase();
                    // Lower-casing makes the match case-insensitive, so nbtMaxSize, NBTMAXSIZE and
                    // maxNbt all qualify.
                    if (name.equals("nbtmaxsize") || name.equals("maxnbt")) {
                        f.setAccessible(true);
                        // A non-static match makes this throw; the catch below logs it and moves
                        // on to the next class name.
                        Object val = f.get(null); // static field
                        if (val instanceof Number) {
                            // Returned as is, even when zero or negative; getMaxNbtBytes rejects
                            // those and does not try the file.
                            return ((Number) val).longValue();
                        }
                    }
                }
            } catch (ClassNotFoundException ignored) {
                // Try next class name
            } catch (Exception e) {
                NBTTracker.LOGGER.debug("[NBTTracker] Error reading Packet Fixer class {}: {}", className, e.getMessage());
            }
        }

        // --- Fall back to the config file on disk ---
        try {
            // Relative path, resolved against the process working directory.
            Path configPath = Paths.get("config", "packetfixer.properties");
            if (Files.exists(configPath)) {
                Properties props = new Properties();
                try (BufferedReader reader = Files.newBufferedReader(configPath)) {
                    props.load(reader);
                }
                String nbtMaxStr = props.getProperty("nbtMaxSize");
                if (nbtMaxStr != null) {
                    // A non-numeric value throws NumberFormatException, caught below, so the
                    // method returns -1.
                    long val = Long.parseLong(nbtMaxStr.trim());
                    if (val > 0) return val;
                }
            }
        } catch (Exception e) {
            NBTTracker.LOGGER.debug("[NBTTracker] Could not read packetfixer.properties", e);
        }

        return -1L;
    }

    /**
     * Reads the quota value from a NbtAccounter instance via reflection.
     * Finds and caches the quota field on first call.
     */
    private long readAccounterQuota(NbtAccounter accounter) throws Exception {
        if (!quotaFieldSearched) {
            quotaFieldSearched = true;
            // Look for the quota field - a long, searched by type + value
            for (Field f : NbtAccounter.class.getDeclaredFields()) {
                if (f.getType() == long.class) {
                    f.setAccessible(true);
                    // The field is picked by its value on a fresh accounter of Long.MAX_VALUE, which
                    // no mod has patched; getDeclaredFields has no guaranteed order, so among several
                    // such longs the first listed wins.
                    long val = f.getLong(new NbtAccounter(Long.MAX_VALUE));
                    // Its quota is Long.MAX_VALUE as a marker
                    if (val == Long.MAX_VALUE) {
                        nbtAccounterQuotaField = f;
                        break;
                    }
                }
            }
        }

        if (nbtAccounterQuotaField == null) {
            throw new NoSuchFieldException("Could not find quota field in NbtAccounter");
        }

        // The same field is then read from whichever accounter is passed in, static or per
        // connection.
        return nbtAccounterQuotaField.getLong(accounter);
    }

    // -----------------------------------------------------------------------
    // Formatting helpers
    // -----------------------------------------------------------------------

    /**
     * Formats a byte count into a human-readable string.
     * Thresholds: < 1 KB -> bytes, < 1 MB -> KB with 2dp, < 1 GB -> MB with 3dp,
     * otherwise GB with 3dp
     */
    private String formatBytes(long bytes) {
        // Zero also stands for a missing tag or a failed serialization.
        if (bytes == 0) {
            return "0 B (no NBT)";
        } else if (bytes < 1024) {
            return bytes + " B";
        } else if (bytes < 1024L * 1024L) {
            // 4,475 bytes / 1024 = 4.370 gives "4.37 KB"; exactly 1,024 gives "1.00 KB".
            // String.format uses the default locale, so the separator may be a comma.
            double kb = bytes / 1024.0;
            return String.format("%.2f KB", kb);
        } else if (bytes < 1024L * 1024L * 1024L) {
            double mb = bytes / (1024.0 * 1024.0);
            return String.format("%.3f MB", mb);
        } else {
            double gb = bytes / (1024.0 * 1024.0 * 1024.0);
            return String.format("%.3f GB", gb);
        }
    }

    /**
     * Formats a byte count as MB with 2dp (GB from 1 GB up) for the Max NBT
     * display, or "Unknown" if not positive.
     */
    private String formatBytesAsMB(long bytes) {
        if (bytes <= 0) return "Unknown";
        if (bytes >= 1024L * 1024L * 1024L) {
            return String.format("%.2f GB", bytes / (1024.0 * 1024.0 * 1024.0));
        }
        // 2,097,152 bytes gives "2.00 MB"; values under 1 MB still print in MB, e.g. 524,288 gives
        // "0.50 MB".
        return String.format("%.2f MB", bytes / (1024.0 * 1024.0));
    }

    /**
     * Returns a color based on how close the item is to its NBT max.
     * This gives a quick visual warning before hitting the limit.
     */
    private ChatFormatting getSizeColor(long current, long max) {
        // Guards the division; a max of zero or less yields WHITE.
        if (max <= 0) return ChatFormatting.WHITE;
        double ratio = (double) current / (double) max;
        // With the 2,097,152 default: under 1,048,576 bytes is green, up to 1,677,721 yellow, and
        // 1,677,722 or more red (0.8 × 2,097,152 = 1,677,721.6).
        if (ratio < 0.5) return ChatFormatting.GREEN;
        if (ratio < 0.8) return ChatFormatting.YELLOW;
        return ChatFormatting.RED;
    }
}
