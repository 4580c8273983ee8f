// Stand-in for the game's inventory screen; the mod only asks whether it is the open screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class InventoryScreen extends Screen {
    /**
     * Ignores the player; the game's screen is built on the player's inventory menu.
     */
    public InventoryScreen(Player player) {
        super(Component.literal("Inventory"));
    }
}
