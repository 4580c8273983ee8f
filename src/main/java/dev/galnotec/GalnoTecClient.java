/*
 * Registers a config key and a sort key in a custom category, then drives sorting from an
 * end-of-tick handler. Each tick it first drains queued key presses: the config key opens
 * ConfigScreen with no parent, and the sort key calls SlotSorter.triggerSort. If a player exists
 * and the config is enabled, it then applies the sort mode. The static wasInInventory field
 * detects when the inventory screen opens or closes, so "on_open" sorts once per opening and
 * onInventoryClose fires once per closing. sortCooldown throttles automatic sorting in "always"
 * mode.
 */
package dev.galnotec;

import com.mojang.blaze3d.platform.InputConstants;

import dev.galnotec.config.ConfigScreen;
import dev.galnotec.config.ConfigSerializer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.resources.Identifier;

public class GalnoTecClient implements ClientModInitializer {

    private static KeyMapping configKey;
    private static KeyMapping sortKey;

    /**
     * Whether the inventory screen was showing on the previous tick; comparing it with this tick's
     * value finds the open and close edges.
     */
    private static boolean wasInInventory = false;
    /**
     * Ticks left before the next automatic sort in "always" mode.
     */
    private static int sortCooldown = 0;

    @Override
    public void onInitializeClient() {
        KeyMapping.Category inventoryManager = KeyMapping.Category.register(
                Identifier.fromNamespaceAndPath(GalnoTecMod.MOD_ID, "inventorymanager"));

        configKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.galnotec.config",
                InputConstants.Type.KEYBOARD,
                InputConstants.KEY_R,
                inventoryManager
        ));

        sortKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.galnotec.sort",
                InputConstants.Type.KEYBOARD,
                -1,
                inventoryManager
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop consumes every press queued since the last tick, not just one.
            while (configKey.consumeClick()) {
                client.gui.setScreen(new ConfigScreen(null));
            }

            while (sortKey.consumeClick()) {
                SlotSorter.triggerSort();
            }

            // Key presses are handled above even without a player; the mode logic below needs one.
            if (client.player == null) return;

            GalnoTecConfig config = ConfigSerializer.getConfig();
            if (!config.enabled) return;

            boolean inInventory = client.gui.screen() instanceof InventoryScreen;

            if ("on_open".equals(config.sortMode) && inInventory && !wasInInventory) {
                SlotSorter.triggerSort();
            }
            // Called for every mode, because onInventoryClose itself checks for "on_close".
            if (wasInInventory && !inInventory) SlotSorter.onInventoryClose();
            wasInInventory = inInventory;

            if ("always".equals(config.sortMode)) {
                // Any open screen resets the counter to 10. Once screens close, it counts 10 down
                // to 0 over ten ticks, sorts on the eleventh, and resets, so sorting repeats every
                // 11 ticks.
                if (client.gui.screen() != null) {
                    sortCooldown = 10;
                } else if (sortCooldown <= 0) {
                    SlotSorter.triggerSort();
                    sortCooldown = 10;
                } else {
                    sortCooldown--;
                }
            }
        });
    }
}
