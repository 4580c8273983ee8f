// Stand-in for the game's start: does the host's part for the mod and no more. It reads
// fabric.mod.json, loads the mod's English texts, calls its entrypoints as Fabric Loader and
// Mod Menu do, gives the client a player, then carries out its arguments in order, each followed
// by one client tick and one frame of the open screen:
//   SLOT=ITEM[,ENCHANTMENT=LEVEL...]  put one stack into inventory slot SLOT (0-8 hotbar, 9-35 main)
//   key.galnotec.sort, ...            press the key mapping of that name
//   inventory | close                 open the inventory screen | close the open screen (Escape)
//   modmenu                           open the screen of Mod Menu's factory, over the open screen
//   click:TEXT                        click the first visible widget on the open screen whose text is TEXT
//   wait:N                            run N more client ticks
// At the end it prints each non-empty inventory slot and a frame of the open screen.
package net.minecraft.client.main;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class Main {
    private static final Gson GSON = new Gson();
    /** The screen factories that mods gave Mod Menu. */
    private static final List<ConfigScreenFactory<?>> MOD_MENU_FACTORIES = new ArrayList<>();
    private static boolean started;

    /**
     * The game's Main reads launch options and starts a full client; this one only runs the
     * commands listed above.
     */
    public static void main(String[] args) throws Exception {
        start();
        for (String arg : args) {
            run(arg);
        }
        Minecraft mc = Minecraft.getInstance();
        for (int i = 0; i < mc.player.getInventory().getContainerSize(); i++) {
            ItemStack stack = mc.player.getInventory().getItem(i);
            if (!stack.isEmpty()) System.out.println("slot " + i + ": " + describe(stack));
        }
        if (mc.gui.screen() != null) {
            System.out.println("screen: " + mc.gui.screen().getClass().getSimpleName());
            frame().forEach(line -> System.out.println("  " + line));
        }
    }

    /** Loads the mod once and gives the client a player. */
    public static void start() throws Exception {
        Minecraft mc = Minecraft.getInstance();
        mc.player = new Player();
        mc.gameMode = new MultiPlayerGameMode();
        if (started) return;
        started = true;
        JsonObject mod;
        try (InputStream in = Main.class.getResourceAsStream("/fabric.mod.json")) {
            mod = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        String id = mod.get("id").getAsString();
        try (InputStream in = Main.class.getResourceAsStream("/assets/" + id + "/lang/en_us.json")) {
            if (in != null) {
                Component.ENGLISH.putAll(GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, String>>() {}.getType()));
            }
        }
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (Object o : entrypoints("main", entrypoints)) ((ModInitializer) o).onInitialize();
        for (Object o : entrypoints("client", entrypoints)) ((ClientModInitializer) o).onInitializeClient();
        for (Object o : entrypoints("modmenu", entrypoints)) MOD_MENU_FACTORIES.add(((ModMenuApi) o).getModConfigScreenFactory());
    }

    private static List<Object> entrypoints(String kind, JsonObject entrypoints) throws Exception {
        List<Object> created = new ArrayList<>();
        if (entrypoints.has(kind)) {
            for (var name : entrypoints.getAsJsonArray(kind)) {
                created.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return created;
    }

    /** Carries out one argument, then one client tick and one frame. */
    public static void run(String arg) {
        Minecraft mc = Minecraft.getInstance();
        Screen screen = mc.gui.screen();
        if (arg.matches("\\d+=.+")) {
            String[] parts = arg.substring(arg.indexOf('=') + 1).split(",");
            Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(parts[0]));
            if (item == null) throw new IllegalArgumentException("no item " + parts[0]);
            ItemStack stack = new ItemStack(item);
            for (int i = 1; i < parts.length; i++) {
                String[] enchantment = parts[i].split("=");
                stack.enchant(Enchantment.byId(Identifier.parse(enchantment[0])), Integer.parseInt(enchantment[1]));
            }
            mc.player.getInventory().setItem(Integer.parseInt(arg.substring(0, arg.indexOf('='))), stack);
        } else if (arg.equals("inventory")) {
            mc.gui.setScreen(new InventoryScreen(mc.player));
        } else if (arg.equals("close")) {
            if (screen != null) screen.onClose();
        } else if (arg.equals("modmenu")) {
            mc.gui.setScreen(MOD_MENU_FACTORIES.get(0).create(screen));
        } else if (arg.startsWith("click:")) {
            AbstractWidget widget = widgets(screen).stream()
                    .filter(w -> w.visible && w.getMessage().getString().equals(arg.substring(6)))
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("nothing to click: " + arg));
            screen.mouseClicked(widget.getX() + widget.getWidth() / 2.0, widget.getY() + widget.getHeight() / 2.0, 0);
        } else if (arg.startsWith("wait:")) {
            for (int i = 0; i < Integer.parseInt(arg.substring(5)); i++) mc.tick();
        } else if (!KeyMapping.click(arg)) {
            throw new IllegalArgumentException("unknown argument " + arg);
        }
        mc.tick();
        frame();
    }

    /** The text of one frame of the open screen, as the game draws it. */
    public static List<String> frame() {
        Screen screen = Minecraft.getInstance().gui.screen();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        if (screen != null) screen.extractRenderState(graphics, -1, -1, 0);
        return graphics.lines();
    }

    /** The widgets on a screen, the rows of its lists included. */
    public static List<AbstractWidget> widgets(GuiEventListener parent) {
        List<AbstractWidget> found = new ArrayList<>();
        if (parent == null) return found;
        for (GuiEventListener child : parent.children()) {
            if (child instanceof AbstractWidget widget) found.add(widget);
            found.addAll(widgets(child));
        }
        return found;
    }

    public static String describe(ItemStack stack) {
        StringBuilder text = new StringBuilder(BuiltInRegistries.ITEM.getKey(stack.getItem()) + " \"" + stack.getHoverName().getString() + "\"");
        ItemEnchantments enchantments = stack.get(DataComponents.ENCHANTMENTS);
        if (enchantments != null) {
            for (var entry : enchantments.entrySet()) {
                text.append(" ").append(Enchantment.getFullname(entry.getKey(), entry.getIntValue()).getString());
            }
        }
        return text.toString();
    }
}
