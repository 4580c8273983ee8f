// Stand-in for the game's item: its English name and the components its default stack carries.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;

public class Item {
    private final String name;
    final Map<DataComponentType<?>, Object> components = new HashMap<>();

    @SafeVarargs
    public Item(String name, DataComponentType<Boolean>... marks) {
        this.name = name;
        for (DataComponentType<Boolean> mark : marks) components.put(mark, true);
    }

    /**
     * A literal name here; the game's is translatable.
     */
    public Component getName(ItemStack stack) {
        return Component.literal(name);
    }
}
