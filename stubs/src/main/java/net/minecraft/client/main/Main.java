// Stand-in for the Minecraft client: loads NBTTracker as the game does, opens a GLFW window and shows tooltips.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.Window;
import com.norbevel.nbttracker.NBTTracker;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

import org.lwjgl.glfw.GLFW;

/**
 * The client's start. Each argument is an item hovered: "-" has no tag, else comma-separated
 * key=value pairs are its tag's string entries. Settings: -Dnbttracker.serverQuota (the server
 * connection's NBT quota; none by default), -Dnbttracker.seconds (how long it runs; 30).
 */
public class Main {

    public static void main(String[] args) throws Exception {
        // The game's console shows INFO lines; -Dlog4j2.level=DEBUG shows the mod's debug lines too
        if (System.getProperty("log4j2.level") == null) {
            System.setProperty("log4j2.level", "INFO");
        }
        FMLEnvironment.dist = Dist.CLIENT;
        // A mod is loaded when a mods.toml on the class path names its modId
        Pattern modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/mods.toml"))) {
            try (InputStream in = url.openStream()) {
                Matcher matcher = modId.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (matcher.find()) {
                    ModList.get().modIds.add(matcher.group(1));
                }
            }
        }

        // No GL is needed, only a window that takes keys
        long handle = 0L;
        if (GLFW.glfwInit()) {
            GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
            handle = GLFW.glfwCreateWindow(854, 480, "Minecraft 1.20.1", 0L, 0L);
        }
        if (handle == 0L) {
            System.err.println("No display: could not open a window (run under xvfb-run -a where there is no desktop)");
            System.exit(1);
        }
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.window = new Window(handle);
        String quota = System.getProperty("nbttracker.serverQuota");
        minecraft.connection = new ClientPacketListener(quota == null ? null : new NbtAccounter(Long.parseLong(quota)));

        new NBTTracker();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        List<KeyMapping> keyMappings = new ArrayList<>();
        modBus.post(new RegisterKeyMappingsEvent(keyMappings));
        modBus.post(new FMLClientSetupEvent());
        System.out.println("Controls:");
        for (KeyMapping key : keyMappings) {
            System.out.println("  " + key.m_90858_() + ": " + key.m_90860_() + " = key " + key.getKey().m_84873_());
        }

        ItemStack[] items = new ItemStack[args.length];
        for (int i = 0; i < args.length; i++) {
            CompoundTag tag = null;
            if (!args[i].equals("-")) {
                tag = new CompoundTag();
                for (String pair : args[i].split(",")) {
                    String[] keyValue = pair.split("=", 2);
                    tag.m_128359_(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
                }
            }
            items[i] = new ItemStack(tag);
        }
        // Each frame, the hovered items' tooltips; one is printed whenever it changes
        String[] printed = new String[args.length];
        long end = System.currentTimeMillis() + 1000L * Long.getLong("nbttracker.seconds", 30);
        while (!GLFW.glfwWindowShouldClose(handle) && System.currentTimeMillis() < end) {
            GLFW.glfwPollEvents();
            for (int i = 0; i < items.length; i++) {
                List<Component> toolTip = new ArrayList<>();
                MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(items[i], toolTip));
                StringBuilder lines = new StringBuilder("Item " + (i + 1) + " (" + args[i] + "):\n");
                toolTip.forEach(line -> lines.append("  ").append(line).append('\n'));
                if (!lines.toString().equals(printed[i])) {
                    System.out.print(lines);
                    printed[i] = lines.toString();
                }
            }
            Thread.sleep(50);
        }
        GLFW.glfwTerminate();
    }
}
