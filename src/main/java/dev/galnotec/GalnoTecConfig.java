package dev.galnotec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Mutable settings object; fields are public for serialization and editing.
 */
public class GalnoTecConfig {
    public boolean enabled = true;

    /**
     * Compared against "on_open", "on_close" and "always"; any other value means sorting only
     * happens from the sort key.
     */
    public String sortMode = "keybind";

    public boolean toolSortingEnabled = true;
    public boolean rangedSortingEnabled = false;
    public boolean foodSortingEnabled = false;

    // Tools: item registry ID (e.g. "minecraft:stone_sword") -> hotbar slot 1-9
    public Map<String, Integer> toolSlots = new LinkedHashMap<>();

    /**
     * Ranged and food slots are 1-9 like tool slots; values outside that range disable that
     * category's sort.
     */
    public int rangedSlot = 9;
    // Ordered preference list: first item in list = tried first (highest priority)
    public List<String> rangedItems = new ArrayList<>();

    public int foodSlot = 8;
    public List<String> foodItems = new ArrayList<>();

    /**
     * Only items listed here are ever moved, even if they appear in a slot map or preference list.
     */
    public List<String> managedItems = new ArrayList<>();

    // Item ID -> fingerprint (display name plus enchantments) of the specific copy
    // the user picked, so the correct duplicate can be found when several exist.
    public Map<String, String> pickedItemFingerprints = new LinkedHashMap<>();

    /**
     * Collections are copied into new containers so edits to the copy leave this instance
     * unchanged.
     */
    public GalnoTecConfig copy() {
        GalnoTecConfig c = new GalnoTecConfig();
        c.enabled = this.enabled;
        c.sortMode = this.sortMode;
        c.toolSortingEnabled = this.toolSortingEnabled;
        c.rangedSortingEnabled = this.rangedSortingEnabled;
        c.foodSortingEnabled = this.foodSortingEnabled;
        c.toolSlots = new LinkedHashMap<>(this.toolSlots);
        c.rangedSlot = this.rangedSlot;
        c.rangedItems = new ArrayList<>(this.rangedItems);
        c.foodSlot = this.foodSlot;
        c.foodItems = new ArrayList<>(this.foodItems);
        c.managedItems = new ArrayList<>(this.managedItems);
        c.pickedItemFingerprints = new LinkedHashMap<>(this.pickedItemFingerprints);
        return c;
    }
}
