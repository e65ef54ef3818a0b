/*
 * Loads the mod once as a client through the stub buses, with GLFW mocked so that Y reads as held,
 * and then checks the tooltip lines it adds on the game bus. All tests share static state: the
 * Minecraft singleton's window and connection, ModList, Config, UNLIMITED's quota and the held
 * flag. Each test that changes one of these restores it in a finally block, so later tests still
 * see the vanilla max with the key held. @BeforeAll must run before any test, because the
 * listeners exist only after load.
 */
package com.norbevel.nbttracker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mockStatic;

import com.mojang.blaze3d.platform.Window;
import com.norbevel.nbttracker.client.KeyBindings;
import com.norbevel.nbttracker.client.TooltipHandler;
import com.tonimatasdev.packetfixer.Config;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.mockito.MockedStatic;

/** NBTTracker loaded on the client as the start loads it, then asked for tooltips on the game bus. */
class NBTTrackerTest {
    /**
     * The glfwGetKey mock matches only this handle, so every Window made here must carry the same
     * value.
     */
    private static final long WINDOW = 42L;
    /**
     * Expected strings follow the stub MutableComponent's toString, which puts each part's
     * formatting in brackets before its text.
     */
    private static final String VANILLA_MAX = "[DARK_GRAY]Max NBT: [DARK_AQUA]2.00 MB";
    private static final String MODDED_4_MB = "[DARK_GRAY]Max NBT: [GOLD]4.00 MB[GOLD] (modded)";

    /**
     * Filled by RegisterKeyMappingsEvent during load and never cleared.
     */
    private static final List<KeyMapping> keyMappings = new ArrayList<>();
    private static MockedStatic<GLFW> glfw;
    /**
     * The mock reads this on every glfwGetKey call, so changing it changes the next tooltip
     * without remocking.
     */
    private static boolean held = true;

    @BeforeAll
    static void loadClient() {
        // Mockito static mocks apply only to the thread that created them, and this one stays open
        // until @AfterAll.
        glfw = holdKeyY();
        // The side must be set before load so that client-only code runs.
        FMLEnvironment.dist = Dist.CLIENT;
        load(keyMappings);
    }

    @AfterAll
    static void releaseGlfw() {
        // Closing the mock restores real GLFW on this thread.
        glfw.close();
    }

    /** GLFW reports Y pressed in the window while held is true, and any other key released. */
    static MockedStatic<GLFW> holdKeyY() {
        MockedStatic<GLFW> mock = mockStatic(GLFW.class);
        mock.when(() -> GLFW.glfwGetKey(WINDOW, GLFW.GLFW_KEY_Y))
                .thenAnswer(call -> held ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE);
        return mock;
    }

    /** Opens the window, constructs the mod and posts the mod-bus events, as the start does. */
    static void load(List<KeyMapping> keyMappings) {
        // The window is set before the mod is built, with the handle that the mock answers for.
        Minecraft.m_91087_().window = new Window(WINDOW);
        new NBTTracker();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Key mappings are registered before client setup, in the same order the stub Main uses.
        modBus.post(new RegisterKeyMappingsEvent(keyMappings));
        modBus.post(new FMLClientSetupEvent());
    }

    /** The lines that the game bus adds to a fresh tooltip of the stack. */
    static List<String> tooltip(ItemStack stack) {
        List<Component> toolTip = new ArrayList<>();
        // The stub bus calls listeners on this thread, so the list is complete when post returns.
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, toolTip));
        // Each line becomes its bracketed-format string, for example "[GRAY]NBT Size: [GREEN]36
        // B".
        return toolTip.stream().map(Object::toString).toList();
    }

    /** An item whose tag serializes to 36 bytes: 3 for the root, 18 and 14 for the entries, 1 for the end. */
    static ItemStack excalibur() {
        CompoundTag tag = new CompoundTag();
        // The "name" entry takes 18 bytes: 1 for its type, 2+4 for the key and 2+9 for
        // "Excalibur".
        tag.m_128359_("name", "Excalibur");
        tag.m_128359_("lore", "sharp");
        return new ItemStack(tag);
    }

    private static String maxLine() {
        // Lines come in the order blank, size, max, so index 2 is the max.
        return tooltip(excalibur()).get(2);
    }

    /** The size line of an item whose tag serializes to the given bytes: one byte array, 12 bytes around it. */
    private static String sizeLine(int bytes) {
        CompoundTag tag = new CompoundTag();
        // The 12 bytes are 3 for the root, 1 for the type, 2+1 for "b", 4 for the length and 1 for
        // the end. For example, sizeLine(1023) writes 1011 array bytes. Values below 12 throw
        // NegativeArraySizeException.
        tag.m_128382_("b", new byte[bytes - 12]);
        return tooltip(new ItemStack(tag)).get(1);
    }

    @Test
    void clientLoadRegistersShowNbtSizeAndTheTooltipHandler() {
        // The key list must equal this one-element list exactly, so no other mapping was
        // registered.
        assertEquals(List.of(KeyBindings.SHOW_NBT_SIZE), keyMappings);
        assertEquals("key.categories.nbttracker", keyMappings.get(0).m_90858_());
        // Three lines show that the tooltip listener is on the game bus.
        assertEquals(3, tooltip(excalibur()).size());
    }

    @Test
    void heldKeyShowsTheSizeAndTheVanillaMax() {
        assertEquals(List.of("", "[GRAY]NBT Size: [GREEN]36 B", VANILLA_MAX), tooltip(excalibur()));
        // A stack with a null tag is still not EMPTY, because m_41619_ compares identity, so it
        // gets a size line.
        assertEquals("[GRAY]NBT Size: [GREEN]0 B (no NBT)", tooltip(new ItemStack(null)).get(1));
        // With Y released, the handler adds no lines at all.
        held = false;
        try {
            assertEquals(List.of(), tooltip(excalibur()));
        } finally {
            held = true;
        }
    }

    @Test
    void packetFixerMaxComesFromItsConfigClassThenItsFile() throws Exception {
        // This makes ModList.isLoaded("packetfixer") true.
        ModList.get().modIds.add("packetfixer");
        // The path is relative to the working directory.
        Path file = Files.createDirectories(Path.of("config")).resolve("packetfixer.properties");
        try {
            // 4194304 is 4 × 1048576, which shows as "4.00 MB".
            Config.nbtMaxSize = 4194304L;
            assertEquals(MODDED_4_MB, maxLine());
            Config.nbtMaxSize = null;
            Files.writeString(file, "nbtMaxSize=1000\n");
            // 1000 / 1048576 is about 0.00095, which rounds to 0.00.
            assertEquals("[DARK_GRAY]Max NBT: [GOLD]0.00 MB[GOLD] (modded)", maxLine());
            Files.writeString(file, "nbtMaxSize=lots\n");
            // A value that does not parse falls back to the vanilla max and does not throw.
            assertEquals(VANILLA_MAX, maxLine());
        } finally {
            ModList.get().modIds.remove("packetfixer");
            Config.nbtMaxSize = null;
            Files.deleteIfExists(file);
        }
    }

    @Test
    void serverQuotaAndPatchedUnlimitedShowAsModdedMax() throws Exception {
        // The quota comes from the connection's accounter.
        Minecraft.m_91087_().connection = new ClientPacketListener(new NbtAccounter(4194304L));
        try {
            assertEquals(MODDED_4_MB, maxLine());
        } finally {
            Minecraft.m_91087_().connection = null;
        }
        // A mod patching UNLIMITED before TooltipHandler first looks for its quota field
        Field searched = TooltipHandler.class.getDeclaredField("quotaFieldSearched");
        searched.setAccessible(true);
        // Clearing both statics makes the next tooltip start the search over and read the patched
        // quota.
        searched.setBoolean(null, false);
        Field found = TooltipHandler.class.getDeclaredField("nbtAccounterQuotaField");
        found.setAccessible(true);
        found.set(null, null);
        Field quota = NbtAccounter.class.getDeclaredField("quota");
        quota.setAccessible(true);
        // This writes a final instance field through reflection. 1L << 30 is 1024³, which shows as
        // "1.00 GB".
        quota.setLong(NbtAccounter.f_128917_, 1L << 30);
        try {
            assertEquals("[DARK_GRAY]Max NBT: [GOLD]1.00 GB[GOLD] (modded)", maxLine());
        } finally {
            // Long.MAX_VALUE is the value the stub gives UNLIMITED, so later tests see no quota
            // again.
            quota.setLong(NbtAccounter.f_128917_, Long.MAX_VALUE);
        }
    }

    @Test
    void sizeFormatsAndColoursAgainstTheMax() {
        assertEquals("[GRAY]NBT Size: [GREEN]1023 B", sizeLine(1023));
        // From 1024 bytes the size shows in KB.
        assertEquals("[GRAY]NBT Size: [GREEN]1.00 KB", sizeLine(1024));
        // One byte below 1 MB is still green.
        assertTrue(sizeLine(1048575).startsWith("[GRAY]NBT Size: [GREEN]"));
        // From 1048576 bytes the size shows in MB with three decimals, in yellow against the
        // vanilla max.
        assertEquals("[GRAY]NBT Size: [YELLOW]1.000 MB", sizeLine(1048576));
        // Against a 1000-byte quota, 0.8 of the max is a whole number of bytes
        Minecraft.m_91087_().connection = new ClientPacketListener(new NbtAccounter(1000L));
        try {
            assertEquals("[GRAY]NBT Size: [YELLOW]799 B", sizeLine(799));
            // 0.8 × 1000 = 800, so 800 is the first red size and 799 stays yellow.
            assertEquals("[GRAY]NBT Size: [RED]800 B", sizeLine(800));
        } finally {
            Minecraft.m_91087_().connection = null;
        }
    }

    @Test
    void noWindowOrAnEmptyStackAddsNothing() {
        // EMPTY adds nothing even while Y is held.
        assertEquals(List.of(), tooltip(ItemStack.f_41583_));
        // Without a window there is no handle for the key check, so nothing is added.
        Minecraft.m_91087_().window = null;
        try {
            assertEquals(List.of(), tooltip(excalibur()));
        } finally {
            // The window is restored with the handle the mock still matches.
            Minecraft.m_91087_().window = new Window(WINDOW);
        }
    }
}
