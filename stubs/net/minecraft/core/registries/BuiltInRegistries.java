// Stand-in for the game's item registry, holding a few items of each kind the config screen lists.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.FlintAndSteelItem;
import net.minecraft.world.item.Item;

/**
 * Holds only these ten items, so any other id, such as minecraft:stone, gives null here rather
 * than the game's default air.
 */
public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();

    static {
        item("dirt", new Item("Dirt"));
        item("diamond_pickaxe", new Item("Diamond Pickaxe", DataComponents.TOOL));
        item("iron_axe", new Item("Iron Axe", DataComponents.TOOL));
        item("stone_sword", new Item("Stone Sword", DataComponents.WEAPON));
        item("flint_and_steel", new FlintAndSteelItem("Flint and Steel"));
        item("fishing_rod", new FishingRodItem("Fishing Rod"));
        item("bow", new BowItem("Bow"));
        item("crossbow", new CrossbowItem("Crossbow"));
        item("bread", new Item("Bread", DataComponents.FOOD));
        item("cooked_beef", new Item("Steak", DataComponents.FOOD));
    }

    private static void item(String path, Item item) {
        ITEM.register(Identifier.fromNamespaceAndPath("minecraft", path), item);
    }
}
