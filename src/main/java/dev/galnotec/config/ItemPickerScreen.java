/*
 * Lets the player choose which particular stack of one item id is preferred, by listing the
 * distinct stacks in their inventory. init groups that item's inventory stacks by
 * SlotSorter.fingerprint into one row per fingerprint, in first-seen slot order and with a count.
 * Clicking a row stores its fingerprint in pickedItemFingerprints, while "Any" removes the entry;
 * both save through ConfigSerializer and return to the parent. The row whose fingerprint matches
 * the stored one is marked as current.
 */
package dev.galnotec.config;

import dev.galnotec.GalnoTecConfig;
import dev.galnotec.SlotSorter;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class ItemPickerScreen extends Screen {

    private final Screen parent;
    private final String itemId;
    /**
     * Set during init and read each frame to show the no-items message.
     */
    private boolean empty;

    public ItemPickerScreen(Screen parent, String itemId) {
        super(Component.literal("Pick Item"));
        this.parent = parent;
        this.itemId = itemId;
    }

    @Override
    protected void init() {
        int y = 40;
        // The list runs from y 40 down to 64 pixels above the bottom, leaving room for the button
        // row at height - 52.
        int listBottom = this.height - 64;
        PickerList list = new PickerList(this.minecraft, this.width, listBottom - y, y);

        // This is null when nothing is picked; equals(null) is false, so no row is then marked
        // current.
        String currentPick = ConfigSerializer.getConfig().pickedItemFingerprints.get(itemId);
        Map<String, ItemStack> seen = new LinkedHashMap<>();
        // seen keeps one copy per fingerprint, and counts tallies occupied slots rather than item
        // quantity: two stacks of 16 that share a fingerprint show x2.
        Map<String, Integer> counts = new LinkedHashMap<>();

        // Without a player nothing is collected, so the list stays empty and the message appears.
        if (minecraft.player != null) {
            for (int i = 0; i < minecraft.player.getInventory().getContainerSize(); i++) {
                ItemStack stack = minecraft.player.getInventory().getItem(i);
                if (stack.isEmpty()) continue;
                Identifier key = BuiltInRegistries.ITEM.getKey(stack.getItem());
                // Compares against the same registry key string that ConfigScreen stores as
                // itemId.
                if (!key.toString().equals(itemId)) continue;
                String fp = SlotSorter.fingerprint(stack);
                if (!seen.containsKey(fp)) {
                    // The copy keeps the row's stack from changing if the inventory slot changes
                    // later.
                    seen.put(fp, stack.copy());
                    counts.put(fp, 1);
                } else {
                    counts.merge(fp, 1, Integer::sum);
                }
            }
        }

        for (var entry : seen.entrySet()) {
            // Every key in seen also has a count, so the fallback of 1 is not used on this path.
            int count = counts.getOrDefault(entry.getKey(), 1);
            list.addItem(new PickerEntry(entry.getValue(), entry.getKey(), entry.getKey().equals(currentPick), count));
        }
        empty = seen.isEmpty();
        this.addRenderableWidget(list);

        int cx = this.width / 2;
        // Two 150-pixel buttons sit at cx - 154 and cx + 4, leaving an 8-pixel gap centred on the
        // screen.
        this.addRenderableWidget(Button.builder(Component.literal("Any (No Preference)"), b -> {
            GalnoTecConfig config = ConfigSerializer.getConfig();
            config.pickedItemFingerprints.remove(itemId);
            ConfigSerializer.save(config);
            minecraft.gui.setScreen(parent);
        }).bounds(cx - 154, this.height - 52, 150, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("Back"), b -> {
            minecraft.gui.setScreen(parent);
        }).bounds(cx + 4, this.height - 52, 150, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, this.title, this.width / 2, 8, 0xFFFFFF);
        graphics.centeredText(this.font, Component.literal("Click an item to select it"), this.width / 2, 22, 0xAAAAAA);
        if (empty) {
            graphics.centeredText(this.font, Component.literal("No matching items in your inventory"), this.width / 2, this.height / 2, 0xFF5555);
        }
    }

    @Override
    public void onClose() {
        this.minecraft.gui.setScreen(parent);
    }

    /**
     * For example, a stack found in two slots that is also the stored pick reads "name
     * [enchantments] (x2) (current)"; the bracket appears only when the stack has enchantments,
     * and the count appears only when it is above 1.
     */
    private String itemDisplayText(ItemStack stack, boolean current, int count) {
        String name = stack.getHoverName().getString();
        ItemEnchantments enchants = stack.get(DataComponents.ENCHANTMENTS);
        // Only the ENCHANTMENTS component is read, joined with commas, using each enchantment's
        // full name with its level.
        if (enchants != null && !enchants.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchants.entrySet()) {
                if (!sb.isEmpty()) sb.append(", ");
                sb.append(Enchantment.getFullname(entry.getKey(), entry.getIntValue()).getString());
            }
            name = name + " [" + sb + "]";
        }
        if (count > 1) {
            name = name + " (x" + count + ")";
        }
        if (current) {
            name = name + " (current)";
        }
        return name;
    }

    private class PickerList extends ContainerObjectSelectionList<PickerEntry> {
        PickerList(Minecraft mc, int width, int height, int y) {
            super(mc, width, height, y, 26);
        }

        void addItem(PickerEntry entry) {
            this.addEntry(entry);
        }

        @Override
        public int getRowWidth() {
            return Math.min(this.width - 40, 340);
        }
    }

    private class PickerEntry extends ContainerObjectSelectionList.Entry<PickerEntry> {
        private final Button button;

        /**
         * The fingerprint is captured by the click handler, so each row saves the fingerprint of
         * its own stack.
         */
        PickerEntry(ItemStack stack, String fingerprint, boolean current, int count) {
            String text = itemDisplayText(stack, current, count);
            this.button = Button.builder(Component.literal(text), b -> {
                GalnoTecConfig config = ConfigSerializer.getConfig();
                config.pickedItemFingerprints.put(itemId, fingerprint);
                ConfigSerializer.save(config);
                minecraft.gui.setScreen(parent);
            }).bounds(0, 0, 300, 20).build();
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
            button.setX(this.getContentX());
            button.setY(this.getContentY());
            // The row's content width replaces the 300-pixel width set in the builder, so the
            // button fills the row.
            button.setWidth(this.getContentWidth());
            button.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }

        @Override
        public List<? extends GuiEventListener> children() {
            return List.of(button);
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            return List.of(button);
        }
    }
}
