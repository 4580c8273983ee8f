// Stand-in for the game's enchantments: a few by id, each with its English name.
package net.minecraft.world.item.enchantment;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class Enchantment {
    private static final Map<Identifier, Holder<Enchantment>> BY_ID = new HashMap<>();
    private static final String[] LEVELS = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};

    static {
        register("sharpness", "Sharpness");
        register("unbreaking", "Unbreaking");
        register("efficiency", "Efficiency");
    }

    private final String name;

    private Enchantment(String name) {
        this.name = name;
    }

    private static void register(String path, String name) {
        Identifier id = Identifier.fromNamespaceAndPath("minecraft", path);
        BY_ID.put(id, new Holder.Reference<>(id, new Enchantment(name)));
    }

    /** The enchantment of that id, or null; the host enchants stacks with it. */
    public static Holder<Enchantment> byId(Identifier id) {
        return BY_ID.get(id);
    }

    /** The name with the level in Roman numerals, such as "Sharpness V". */
    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        // Always adds the level, while the game leaves it off for enchantments whose maximum level
        // is 1.
        String numeral = level >= 1 && level <= LEVELS.length ? LEVELS[level - 1] : String.valueOf(level);
        return Component.literal(enchantment.value().name + " " + numeral);
    }
}
