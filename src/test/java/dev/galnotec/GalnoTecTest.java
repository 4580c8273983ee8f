/*
 * Drives the mod through Main.run text commands and checks what they leave behind: the inventory
 * slots, the open screen, the text of the drawn frame, the settings file and the error log.
 * Commands include "20=minecraft:iron_axe" to fill slot 20, key names to press keys,
 * "click:Label", "inventory", "close", "wait:N" and "modmenu". The Minecraft singleton,
 * ConfigSerializer's cached settings and the redirected System.err are shared by every test.
 * load() starts the mod once and keeps that start's log. reset() then puts the screen, settings
 * and log back to defaults before each test, so tests can edit config() in place and only see
 * their own output.
 */
package dev.galnotec;

import static org.junit.jupiter.api.Assertions.*;

import dev.galnotec.config.ConfigScreen;
import dev.galnotec.config.ConfigSerializer;
import dev.galnotec.config.ItemPickerScreen;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs the mod as the stand-in game loads it from fabric.mod.json: jobs first, then rules. */
class GalnoTecTest {
    /**
     * Gathers everything printed to System.err after load() redirects it; reset() empties it
     * before each test, so log assertions only see that test's output.
     */
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    private static final Path FILE = Path.of("config", "preferred-slots.json");
    private static final Minecraft MC = Minecraft.getInstance();
    /**
     * Kept apart from LOG because reset() clears LOG before any test can read the load message.
     */
    private static String startLog;

    @BeforeAll
    static void load() throws Exception {
        // Autoflush is on, so each line printed to System.err is in LOG as soon as it is written.
        System.setErr(new PrintStream(LOG, true));
        Main.start();
        startLog = LOG.toString();
    }

    @BeforeEach
    void reset() throws Exception {
        // Main.start runs before every test, yet jobLoad still expects exactly one tick listener,
        // so repeated starts must not stack listeners.
        Main.start();
        MC.gui.setScreen(null);
        ConfigSerializer.save(new GalnoTecConfig());
        // Runs the tick listeners once with no screen open and default settings; whatever that
        // tick logs is dropped by the reset on the next line.
        MC.tick();
        LOG.reset();
    }

    private static void run(String... args) {
        // Commands run strictly in order, so a test reads as the player's steps one after another.
        for (String arg : args) Main.run(arg);
    }

    private static GalnoTecConfig config() {
        return ConfigSerializer.getConfig();
    }

    /**
     * Slot numbers run 1..9 and map to inventory index slot - 1: slot 1 lands at at(0) in
     * jobSortOnClose, and slot 3 lands at at(2) in jobSortKey.
     */
    private static void manage(String id, int slot) {
        config().managedItems.add(id);
        config().toolSlots.put(id, slot);
    }

    /** The item id and enchantments in inventory slot i, "" when empty. */
    private static String at(int i) {
        ItemStack stack = MC.player.getInventory().getItem(i);
        // Strips every space followed by a quoted part from describe's text, so what is compared
        // is, for example, "minecraft:bow Unbreaking III".
        return stack.isEmpty() ? "" : Main.describe(stack).replaceAll(" \"[^\"]*\"", "");
    }

    private static Screen screen() {
        return MC.gui.screen();
    }

    /** A fresh read of the settings file, as on the game's next start. */
    private static GalnoTecConfig reread() throws Exception {
        // Reflection on the private static field "cached" is needed because nothing else in this
        // test clears it; a rename in ConfigSerializer breaks every reread().
        Field cached = ConfigSerializer.class.getDeclaredField("cached");
        cached.setAccessible(true);
        cached.set(null, null);
        return config();
    }

    // --- One test a job ---

    @Test
    void jobLoad() {
        // Reads startLog rather than LOG, because reset() has already cleared LOG.
        assertTrue(startLog.contains("Preferred Slots loaded"), startLog);
        KeyMapping config = KeyMapping.ALL.get("key.galnotec.config");
        KeyMapping sort = KeyMapping.ALL.get("key.galnotec.sort");
        assertEquals("GalnoTec Inventory Manager", config.getCategory().label().getString());
        assertEquals(config.getCategory(), sort.getCategory());
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.listeners().size());
    }

    @Test
    void jobConfigKeyWithNoWorld() {
        // A null player means no world is loaded; the settings key must still open the screen.
        MC.player = null;
        run("key.galnotec.config");
        assertInstanceOf(ConfigScreen.class, screen());
        assertTrue(Main.frame().contains("GalnoTec Settings"));
        run("close");
        assertNull(screen());
    }

    @Test
    void jobSortKey() {
        // With default settings, food goes to slot 8 and ranged to slot 9, giving indices 7 and 8;
        // the axe's slot 3 gives index 2.
        run("20=minecraft:iron_axe", "25=minecraft:bow", "30=minecraft:bread");
        manage("minecraft:iron_axe", 3);
        config().rangedSortingEnabled = config().foodSortingEnabled = true;
        config().rangedItems.add("minecraft:bow");
        config().foodItems.add("minecraft:bread");
        config().managedItems.addAll(List.of("minecraft:bow", "minecraft:bread"));
        run("key.galnotec.sort");
        assertEquals(List.of("minecraft:iron_axe", "minecraft:bread", "minecraft:bow"), List.of(at(2), at(7), at(8)));

        // A failure is logged, never thrown.
        config().toolSlots.put("minecraft:iron_axe", null);
        run("key.galnotec.sort");
        assertTrue(LOG.toString().contains("sorting failed"), LOG.toString());
    }

    @Test
    void jobSortOnClose() {
        config().sortMode = "on_close";
        manage("minecraft:iron_axe", 1);
        run("20=minecraft:iron_axe", "inventory");
        assertEquals("minecraft:iron_axe", at(20));
        run("close");
        assertEquals("minecraft:iron_axe", at(0));
    }

    @Test
    void jobConfigScreen() throws Exception {
        // Each label is the button's text before the click. Sort Mode cycles from keybind to
        // on_close, Tool Sorting from ON to OFF, the Iron Axe checkbox manages the axe, and "Slot
        // 1" steps to 2. reread() proves each click was saved to disk.
        run("key.galnotec.config", "click:Sort Mode: Keybind Sort", "click:Tool Sorting: ON", "click:Iron Axe", "click:Slot 1");
        GalnoTecConfig saved = reread();
        assertEquals("on_close", saved.sortMode);
        assertFalse(saved.toolSortingEnabled);
        assertEquals(List.of("minecraft:iron_axe"), saved.managedItems);
        assertEquals(2, saved.toolSlots.get("minecraft:iron_axe"));

        // Target Slot steps from 8 to 9, and Steak is minecraft:cooked_beef; the frame then shows
        // the Food tab, with no tool rows.
        run("click:Food", "click:Food Sorting: OFF", "click:Target Slot: 8", "click:Steak");
        List<String> frame = Main.frame();
        assertTrue(frame.containsAll(List.of("Sort Mode: Sort on Close", "[Food]", "Food Sorting: ON", "Target Slot: 9", "[x] Steak", "[ ] Bread", "Pick")), frame.toString());
        assertFalse(frame.contains("[ ] Iron Axe"));
        saved = reread();
        assertEquals(List.of("minecraft:cooked_beef"), saved.foodItems);
        assertEquals(9, saved.foodSlot);
        run("click:Done");
        assertNull(screen());
    }

    @Test
    void jobItemPicker() {
        // Slots 9 and 11 hold identical plain axes, while slot 10's axe carries Efficiency V. The
        // picker later lists the plain pair as one "(x2)" row.
        run("9=minecraft:iron_axe", "10=minecraft:iron_axe,minecraft:efficiency=5", "11=minecraft:iron_axe");
        manage("minecraft:iron_axe", 1);
        run("key.galnotec.config", "click:Pick");
        assertInstanceOf(ItemPickerScreen.class, screen());
        run("click:Iron Axe [Efficiency V]");
        // Picking stores the fingerprint of the exact stack clicked, here the one in slot 10.
        assertEquals(SlotSorter.fingerprint(MC.player.getInventory().getItem(10)), config().pickedItemFingerprints.get("minecraft:iron_axe"));
        assertTrue(Main.frame().contains("Picked"));

        run("click:Picked");
        assertTrue(Main.frame().containsAll(List.of("Iron Axe (x2)", "Iron Axe [Efficiency V] (current)")), Main.frame().toString());
        run("click:Any (No Preference)");
        assertInstanceOf(ConfigScreen.class, screen());
        assertNull(config().pickedItemFingerprints.get("minecraft:iron_axe"));
    }

    @Test
    void jobSettingsFileMissing() throws Exception {
        // With no file, reread() falls back to defaults and writes them back out, so the file
        // exists again with sortMode keybind.
        Files.delete(FILE);
        assertTrue(reread().toolSortingEnabled);
        assertTrue(Files.readString(FILE).contains("\"sortMode\": \"keybind\""));
    }

    @Test
    void jobModMenu() {
        run("inventory");
        Screen inventory = screen();
        run("modmenu");
        assertInstanceOf(ConfigScreen.class, screen());
        run("click:Done");
        // Done returns to the very screen that was open before Mod Menu, not a new one.
        assertSame(inventory, screen());
    }

    @Test
    void jobCopy() {
        GalnoTecConfig original = new GalnoTecConfig();
        // Every collection in the copy must be separate from the original's; the sum stays 0 only
        // if no put or add reaches the original.
        GalnoTecConfig copy = original.copy();
        copy.toolSlots.put("minecraft:iron_axe", 1);
        copy.rangedItems.add("minecraft:bow");
        copy.foodItems.add("minecraft:bread");
        copy.managedItems.add("minecraft:bow");
        copy.pickedItemFingerprints.put("minecraft:bow", "Bow");
        assertEquals(0, original.toolSlots.size() + original.rangedItems.size() + original.foodItems.size()
                + original.managedItems.size() + original.pickedItemFingerprints.size());
    }

    // --- The rules the jobs rest on ---

    @Test
    void sorterSlotRules() {
        // Traced result: pickaxe and axe both want slot 1, and the pickaxe was managed first, so
        // it wins index 0 while the axe stays at 20. The sword has a slot but is not managed, so
        // it stays. The bow's ranged slot 1 is taken, so it stays. The bread is managed and moves
        // to index 2. The beef is a food item but is not managed, so it stays at 24.
        run("20=minecraft:iron_axe", "21=minecraft:diamond_pickaxe", "22=minecraft:stone_sword", "23=minecraft:bow",
                "24=minecraft:cooked_beef", "25=minecraft:bread");
        manage("minecraft:diamond_pickaxe", 1);
        manage("minecraft:iron_axe", 1);                    // same slot, later entry: loses
        config().toolSlots.put("minecraft:stone_sword", 2); // not managed: stays
        config().rangedSortingEnabled = config().foodSortingEnabled = true;
        config().rangedItems.add("minecraft:bow");
        config().rangedSlot = 1;                            // claimed by the pickaxe
        config().foodItems.addAll(List.of("minecraft:cooked_beef", "minecraft:bread"));
        config().foodSlot = 3;
        config().managedItems.addAll(List.of("minecraft:bow", "minecraft:bread"));
        run("key.galnotec.sort");
        assertEquals(List.of("minecraft:diamond_pickaxe", "", "minecraft:bread", "minecraft:iron_axe", "minecraft:stone_sword",
                "minecraft:bow", "minecraft:cooked_beef"), List.of(at(0), at(1), at(2), at(20), at(22), at(23), at(24)));

        config().foodSlot = 10;                             // outside 1..9: no food sort
        // Dirt fills index 2 so that any food sort would show; the bread staying at 25 proves that
        // slot 10 turns food sorting off.
        run("25=minecraft:bread", "2=minecraft:dirt", "key.galnotec.sort");
        assertEquals("minecraft:bread", at(25));
    }

    @Test
    void sorterCopyRules() {
        config().rangedSortingEnabled = true;
        config().rangedItems.add("minecraft:bow");
        config().managedItems.add("minecraft:bow");
        // Index 8 is the default ranged slot. Slots 8 and 29 hold plain bows and slot 30 the
        // Unbreaking one, which becomes the pick.
        run("8=minecraft:bow", "29=minecraft:bow", "30=minecraft:bow,minecraft:unbreaking=3");
        config().pickedItemFingerprints.put("minecraft:bow", SlotSorter.fingerprint(MC.player.getInventory().getItem(30)));
        run("key.galnotec.sort");
        assertEquals("minecraft:bow Unbreaking III", at(8));      // the wrong copy is swapped for the pick
        assertEquals("minecraft:bow", at(30));

        run("8=minecraft:dirt", "key.galnotec.sort");              // the pick is gone: any copy
        assertEquals("minecraft:bow", at(8));
    }

    @Test
    void sorterMovesNothingWhenBlocked() {
        manage("minecraft:iron_axe", 1);
        run("20=minecraft:iron_axe");
        // Three blocks are tried in turn: an item on the cursor, a menu other than the player's
        // inventory menu, and the mod turned off. The axe must still be at 20 after all three.
        MC.player.inventoryMenu.setCarried(new ItemStack(MC.player.getInventory().getItem(20).getItem()));
        run("key.galnotec.sort");
        MC.player.inventoryMenu.setCarried(ItemStack.EMPTY);
        MC.player.containerMenu = new AbstractContainerMenu(1);
        run("key.galnotec.sort");
        MC.player.containerMenu = MC.player.inventoryMenu;
        config().enabled = false;
        run("key.galnotec.sort");
        assertEquals("minecraft:iron_axe", at(20));
    }

    @Test
    void sortModes() {
        manage("minecraft:iron_axe", 1);
        run("20=minecraft:iron_axe", "inventory", "close", "wait:30");  // keybind: never by itself
        assertEquals("minecraft:iron_axe", at(20));

        config().sortMode = "on_open";
        run("inventory");
        assertEquals("minecraft:iron_axe", at(0));
        // While the inventory stays open, refilling slot 20 and waiting does not sort again;
        // on_open sorts once per opening.
        run("20=minecraft:iron_axe", "0=minecraft:dirt", "wait:2");     // still open: once only
        assertEquals("minecraft:dirt", at(0));
        run("close", "inventory");
        assertEquals("minecraft:iron_axe", at(0));

        config().sortMode = "always";
        run("0=minecraft:dirt", "20=minecraft:iron_axe", "close", "wait:8"); // 10 ticks after closing
        assertEquals("minecraft:dirt", at(0));
        run("wait:0");
        assertEquals("minecraft:iron_axe", at(0));
        run("0=minecraft:dirt", "20=minecraft:iron_axe", "wait:7");   // then every 11 ticks
        assertEquals("minecraft:dirt", at(0));
        run("wait:0");
        assertEquals("minecraft:iron_axe", at(0));
    }

    @Test
    void configScreenRules() {
        // An unknown sort mode is shown as the keybind mode. Target Slot 9 wraps to 1. Unchecking
        // Bow removes it from the managed list, the ranged list and the picks, and hides the Pick
        // button.
        config().sortMode = "by_magic";
        config().rangedSlot = 9;
        config().managedItems.add("minecraft:bow");
        config().rangedItems.add("minecraft:bow");
        config().pickedItemFingerprints.put("minecraft:bow", "Bow");
        run("key.galnotec.config");
        assertTrue(Main.frame().contains("Sort Mode: Keybind Sort"));
        run("click:Ranged", "click:Target Slot: 9", "click:Bow");
        assertEquals(1, config().rangedSlot);
        assertFalse(config().managedItems.contains("minecraft:bow"));
        assertTrue(config().rangedItems.isEmpty());
        assertTrue(config().pickedItemFingerprints.isEmpty());
        assertFalse(Main.frame().contains("Pick"));
    }

    @Test
    void pickerWithNoCopyOrNoWorld() {
        // The bow is managed but none is in the inventory, so the picker can only show its empty
        // message; with no player it shows the same.
        manage("minecraft:bow", 1);
        run("key.galnotec.config", "click:Ranged", "click:Pick");
        assertTrue(Main.frame().contains("No matching items in your inventory"));
        run("click:Back");
        assertInstanceOf(ConfigScreen.class, screen());
        MC.player = null;
        run("click:Pick");
        assertTrue(Main.frame().contains("No matching items in your inventory"));
    }

    @Test
    void settingsFileRules() throws Exception {
        // Both an empty file and broken JSON fall back to defaults and are rewritten, with
        // rangedSlot 9 written back.
        for (String content : new String[] {"", "{not json"}) {
            Files.writeString(FILE, content);
            assertEquals("keybind", reread().sortMode);
            assertTrue(Files.readString(FILE).contains("\"rangedSlot\": 9"));
        }

        // This is the same object config() returns, so the click below changes it to on_close as
        // well.
        GalnoTecConfig saved = config();
        Files.delete(FILE);
        // A directory where the file should be makes the write fail; the setting still changes in
        // memory and the failure is only logged.
        Files.createDirectory(FILE);                 // the write fails
        try {
            run("key.galnotec.config", "click:Sort Mode: Keybind Sort");
            assertTrue(LOG.toString().contains("Failed to save"), LOG.toString());
            assertEquals("on_close", config().sortMode);
        } finally {
            // Removes the directory even when an assertion fails, so later tests can write the
            // file.
            Files.delete(FILE);
        }
        // Saving the object that was changed in memory writes on_close, which a fresh read then
        // returns.
        ConfigSerializer.save(saved);
        assertEquals("on_close", reread().sortMode);
    }
}
