/*
 * Moves configured items into chosen hotbar slots by sending swap actions through the inventory
 * menu. triggerSort wraps sort and logs any failure. sort refuses to run without a player and game
 * mode, while an item is on the cursor, while another container is open, or when the config is
 * disabled. It then runs tools, ranged and food in that order, sharing a set of claimed 0-based
 * hotbar indices, so an earlier category keeps a slot and later ones skip it. For each target, a
 * slot already holding the right copy is claimed. Otherwise the fingerprinted copy is sought
 * first, then any copy.
 */
package dev.galnotec;

import dev.galnotec.config.ConfigSerializer;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class SlotSorter {

    /**
     * Sorts only in "on_close" mode, so callers need not check the mode.
     */
    public static void onInventoryClose() {
        GalnoTecConfig config = ConfigSerializer.getConfig();
        if ("on_close".equals(config.sortMode)) {
            triggerSort();
        }
    }

    /**
     * Exceptions are logged as warnings with only their message and not rethrown, so the tick
     * handler keeps running.
     */
    public static void triggerSort() {
        try {
            sort();
        } catch (Exception e) {
            GalnoTecMod.LOGGER.warn("Preferred Slots sorting failed: {}", e.getMessage());
        }
    }

    /**
     * Tells copies apart by display name, plus "|" and the enchantment component's text when
     * enchanted. Two unenchanted copies with the same name get equal fingerprints. An empty stack
     * yields an empty fingerprint, which callers treat like having no pick.
     */
    public static String fingerprint(ItemStack stack) {
        if (stack.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        sb.append(stack.getHoverName().getString());
        ItemEnchantments enchants = stack.get(DataComponents.ENCHANTMENTS);
        if (enchants != null && !enchants.isEmpty()) {
            sb.append("|").append(enchants);
        }
        return sb.toString();
    }

    private static void sort() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.gameMode == null) return;

        // Don't sort when the player is holding an item on their cursor
        if (!mc.player.inventoryMenu.getCarried().isEmpty()) return;
        // Don't sort when a container is open
        if (mc.player.containerMenu != mc.player.inventoryMenu) return;

        GalnoTecConfig config = ConfigSerializer.getConfig();
        if (!config.enabled) return;

        Player player = mc.player;

        // Hotbar slots already claimed by a preferred item — must not be displaced
        Set<Integer> claimed = new HashSet<>();

        // Tools run first, so a ranged or food slot already taken by a tool is skipped entirely.
        if (config.toolSortingEnabled) {
            sortTools(mc, player, config, claimed);
        }

        if (config.rangedSortingEnabled) {
            sortToSlot(mc, player, config.rangedSlot, config.rangedItems, config.managedItems,
                    config.pickedItemFingerprints, claimed);
        }

        if (config.foodSortingEnabled) {
            sortToSlot(mc, player, config.foodSlot, config.foodItems, config.managedItems,
                    config.pickedItemFingerprints, claimed);
        }
    }

    /**
     * Entries run in map order; when two items name the same slot, the first to claim it wins and
     * the later one is skipped.
     */
    private static void sortTools(Minecraft mc, Player player, GalnoTecConfig config, Set<Integer> claimed) {
        for (Map.Entry<String, Integer> entry : config.toolSlots.entrySet()) {
            String itemId = entry.getKey();
            // Value 1 gives index 0 and 9 gives 8; 0 or 10 give -1 and 9, which the next check
            // skips.
            int hotbarSlot = entry.getValue() - 1; // 1-indexed -> 0-indexed

            if (hotbarSlot < 0 || hotbarSlot > 8) continue;
            // An item with a slot is still moved only if it is also listed in managedItems.
            if (!config.managedItems.contains(itemId)) continue;
            if (claimed.contains(hotbarSlot)) continue;

            // If the correct item is already in the slot, just claim the slot
            ItemStack current = player.getInventory().getItem(hotbarSlot);
            if (matchesItem(current, itemId)) {
                String pick = config.pickedItemFingerprints.get(itemId);
                if (pick == null || pick.isEmpty() || pick.equals(fingerprint(current))) {
                    claimed.add(hotbarSlot);
                    continue;
                }
                // Fingerprint doesn't match -- wrong copy in hotbar, keep looking
            }

            // Look for the specific copy the user placed (by fingerprint), then fall back to any
            int sourceSlot = -1;
            String pick = config.pickedItemFingerprints.get(itemId);
            if (pick != null && !pick.isEmpty()) {
                sourceSlot = findWithFingerprint(player, itemId, pick, hotbarSlot, claimed);
            }
            // Reached only when a pick is recorded, the picked copy was not found, and another
            // copy of the same item already fills the slot; keeping it avoids swapping in an
            // arbitrary copy.
            if (sourceSlot == -1 && matchesItem(current, itemId)) {
                // The picked copy is missing and a copy is already in the slot: keep it.
                claimed.add(hotbarSlot);
                continue;
            }
            if (sourceSlot == -1) {
                sourceSlot = findItem(player, itemId, hotbarSlot, claimed);
            }

            if (sourceSlot != -1) {
                swapToHotbar(mc, player, sourceSlot, hotbarSlot);
                claimed.add(hotbarSlot);
            }
        }
    }

    /**
     * One slot is shared by an ordered list, and the first item that is already present or can be
     * found ends the method. Example: with [bow, crossbow], a crossbow in the slot and a bow in
     * storage, bow is checked first, found, and swapped in. If nothing is found, the slot stays
     * unclaimed and untouched.
     */
    private static void sortToSlot(Minecraft mc, Player player, int slot, List<String> items,
                                   List<String> managedItems, Map<String, String> picks, Set<Integer> claimed) {
        int hotbarSlot = slot - 1;
        if (hotbarSlot < 0 || hotbarSlot > 8) return;
        if (claimed.contains(hotbarSlot)) return;

        // Walk the ordered preference list; first item found wins
        for (String itemId : items) {
            if (!managedItems.contains(itemId)) continue;

            // Already there?
            ItemStack current = player.getInventory().getItem(hotbarSlot);
            // If the fingerprint differs, execution falls through to search for the picked copy.
            if (matchesItem(current, itemId)) {
                String pick = picks.get(itemId);
                if (pick == null || pick.isEmpty() || pick.equals(fingerprint(current))) {
                    claimed.add(hotbarSlot);
                    return;
                }
            }

            int sourceSlot = -1;
            String pick = picks.get(itemId);
            if (pick != null && !pick.isEmpty()) {
                sourceSlot = findWithFingerprint(player, itemId, pick, hotbarSlot, claimed);
            }
            if (sourceSlot == -1 && matchesItem(current, itemId)) {
                claimed.add(hotbarSlot);
                return;
            }
            if (sourceSlot == -1) {
                sourceSlot = findItem(player, itemId, hotbarSlot, claimed);
            }
            if (sourceSlot != -1) {
                swapToHotbar(mc, player, sourceSlot, hotbarSlot);
                claimed.add(hotbarSlot);
                return;
            }
        }
    }

    /**
     * Compares the item's registry key in "namespace:path" form with the configured ID; empty
     * stacks never match.
     */
    private static boolean matchesItem(ItemStack stack, String itemId) {
        if (stack.isEmpty()) return false;
        Identifier key = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return key.toString().equals(itemId);
    }

    /**
     * Main inventory indices 9-35 are searched before the hotbar, so a hotbar copy is used only
     * when none is stored. The target slot and claimed hotbar slots are skipped so an item already
     * placed is not pulled out again. Returns -1 when nothing matches.
     */
    private static int findItem(Player player, String itemId, int skipHotbar, Set<Integer> claimed) {
        for (int i = 9; i <= 35; i++) {
            if (matchesItem(player.getInventory().getItem(i), itemId)) {
                return i;
            }
        }
        for (int i = 0; i <= 8; i++) {
            if (i != skipHotbar && !claimed.contains(i) && matchesItem(player.getInventory().getItem(i), itemId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Uses the same search order and exclusions as findItem, but the stack must also match the
     * fingerprint exactly.
     */
    private static int findWithFingerprint(Player player, String itemId, String fp, int skipHotbar, Set<Integer> claimed) {
        for (int i = 9; i <= 35; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (matchesItem(stack, itemId) && fp.equals(fingerprint(stack))) {
                return i;
            }
        }
        for (int i = 0; i <= 8; i++) {
            if (i != skipHotbar && !claimed.contains(i)) {
                ItemStack stack = player.getInventory().getItem(i);
                if (matchesItem(stack, itemId) && fp.equals(fingerprint(stack))) {
                    return i;
                }
            }
        }
        return -1;
    }

    private static void swapToHotbar(Minecraft mc, Player player, int inventorySlot, int hotbarSlot) {
        // Hotbar slots 0-8 sit at menu slots 36-44 in the inventory menu
        int containerSlot = (inventorySlot >= 0 && inventorySlot <= 8) ? inventorySlot + 36 : inventorySlot;
        // SWAP with the 0-based hotbar index as the button exchanges the menu slot's stack with
        // that hotbar slot, so the displaced stack lands where the source was. For example,
        // inventory 3 becomes menu slot 39, while main-inventory indices keep their own numbers.
        mc.gameMode.handleContainerInput(
                player.inventoryMenu.containerId,
                containerSlot,
                hotbarSlot,
                ContainerInput.SWAP,
                player
        );
    }
}
