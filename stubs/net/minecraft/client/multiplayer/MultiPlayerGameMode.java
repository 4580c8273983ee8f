// Stand-in for the game's client game mode: a SWAP click exchanges the clicked menu slot with
// a hotbar slot, as the server would (menu slots 9-35 are inventory 9-35, 36-44 are hotbar 0-8).
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;

public class MultiPlayerGameMode {
    public void handleContainerInput(int containerId, int slot, int button, ContainerInput input, Player player) {
        Inventory inventory = player.getInventory();
        // Menu slots 0-8 go to hotbar slots here, while in the game's inventory menu they are
        // crafting and armor slots.
        int index = slot >= 36 ? slot - 36 : slot;
        ItemStack clicked = inventory.getItem(index);
        inventory.setItem(index, inventory.getItem(button));
        inventory.setItem(button, clicked);
    }
}
