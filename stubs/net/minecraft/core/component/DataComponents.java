// Stand-in for the game's item components that the mod reads. Only the presence of TOOL, WEAPON
// and FOOD is asked, so the stand-in items carry them as plain marks.
package net.minecraft.core.component;

import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = new DataComponentType<>();
    /**
     * Plain Boolean marks here; the game's TOOL holds a Tool, WEAPON a Weapon and FOOD a
     * FoodProperties.
     */
    public static final DataComponentType<Boolean> TOOL = new DataComponentType<>();
    public static final DataComponentType<Boolean> WEAPON = new DataComponentType<>();
    public static final DataComponentType<Boolean> FOOD = new DataComponentType<>();
}
