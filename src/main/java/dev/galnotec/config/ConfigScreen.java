/*
 * Builds a three-tab client settings screen that edits the config object held by ConfigSerializer
 * and writes it back after every change. init lays out widgets from top to bottom based on
 * currentTab. rebuild clears them and runs init again whenever the tab or a shared target slot
 * changes, so labels computed at build time stay current. The item list is filled by scanning the
 * item registry with the predicate for the active tab. Each row's checkbox adds or removes that
 * item from managedItems and from the tab's own collection, and rows for managed items open
 * ItemPickerScreen with this screen as its parent.
 */
package dev.galnotec.config;

import dev.galnotec.GalnoTecConfig;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.FlintAndSteelItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ConfigScreen extends Screen {

    private final Screen parent;
    /**
     * Fetched again on every init; getConfig hands back the cached instance, so edits here change
     * the same object that ConfigSerializer and ItemPickerScreen read.
     */
    private GalnoTecConfig config;
    /**
     * 0 is Tools, 1 is Ranged and 2 is Food; it survives rebuild because only the widgets are
     * cleared, and it selects the predicate, the toggle flag and the per-row controls.
     */
    private int currentTab = 0;

    private ItemListWidget itemList;

    /**
     * The list order is the order the sort mode button cycles through.
     */
    private static final List<String> SORT_MODES = List.of("keybind", "on_close", "on_open", "always");

    public ConfigScreen(Screen parent) {
        super(Component.translatable("galnotec.config.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        config = ConfigSerializer.getConfig();
        // An unknown stored value is reset so the cycle button starts on one of its listed values;
        // the reset is only written to disk by a later save.
        if (!SORT_MODES.contains(config.sortMode)) {
            config.sortMode = "keybind";
        }

        // cx is the horizontal centre, and y moves down 28 per control row, which is a 20-pixel
        // button plus 8 pixels of spacing.
        int cx = this.width / 2;
        int y = 24;

        // Sort mode cycle button
        this.addRenderableWidget(CycleButton.<String>builder(val -> Component.literal(sortModeLabel(val)), config.sortMode)
            .withValues(SORT_MODES)
            .create(cx - 100, y, 200, 20, Component.literal("Sort Mode"), (btn, val) -> {
                config.sortMode = val;
                saveConfig();
            }));
        y += 28;

        // Tab buttons
        this.addRenderableWidget(Button.builder(Component.literal(currentTab == 0 ? "[Tools]" : "Tools"), b -> {
            currentTab = 0;
            rebuild();
        }).bounds(cx - 152, y, 100, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal(currentTab == 1 ? "[Ranged]" : "Ranged"), b -> {
            currentTab = 1;
            rebuild();
        }).bounds(cx - 50, y, 100, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal(currentTab == 2 ? "[Food]" : "Food"), b -> {
            currentTab = 2;
            rebuild();
        }).bounds(cx + 52, y, 100, 20).build());
        y += 28;

        // On/off toggle for the current tab's category
        this.addRenderableWidget(CycleButton.onOffBuilder(categoryEnabled())
            .create(cx - 100, y, 200, 20, Component.literal(categoryName()), (btn, val) -> {
                setCategoryEnabled(val);
                saveConfig();
            }));
        y += 28;

        // Target slot cycle button (Ranged/Food)
        if (currentTab == 1 || currentTab == 2) {
            int slotVal = currentTab == 1 ? config.rangedSlot : config.foodSlot;
            this.addRenderableWidget(Button.builder(Component.literal("Target Slot: " + slotVal), b -> {
                // The slot is read again at click time instead of using slotVal, which was
                // captured when the button was built.
                int cur = currentTab == 1 ? config.rangedSlot : config.foodSlot;
                // Cycles through 1 to 9: 4 becomes 5, and 9 becomes 9 % 9 + 1 = 1.
                int next = cur % 9 + 1;
                if (currentTab == 1) {
                    config.rangedSlot = next;
                } else {
                    config.foodSlot = next;
                }
                saveConfig();
                rebuild();
            }).bounds(cx - 75, y, 150, 20).build());
            y += 28;
        }

        // Item list
        int listBottom = this.height - 36;
        // The list's top is the current y: 24 + 28 + 28 + 28 = 108 on Tools, and 136 on Ranged and
        // Food, where the slot row adds another 28.
        itemList = new ItemListWidget(this.minecraft, this.width, listBottom - y, y);
        populateList();
        this.addRenderableWidget(itemList);

        // Done button
        this.addRenderableWidget(Button.builder(Component.literal("Done"), b -> {
            this.minecraft.gui.setScreen(parent);
        }).bounds(cx - 50, this.height - 28, 100, 20).build());
    }

    private void rebuild() {
        // Clearing first keeps init from stacking a second copy of every widget; init then fetches
        // the config again and repopulates a new list.
        this.clearWidgets();
        init();
    }

    /**
     * Every edit is persisted immediately, and the screen has no cancel path.
     */
    private void saveConfig() {
        ConfigSerializer.save(config);
    }

    private String sortModeLabel(String mode) {
        return switch (mode) {
            case "keybind" -> "Keybind Sort";
            case "on_close" -> "Sort on Close";
            case "on_open" -> "Sort on Open";
            case "always" -> "Always Sort";
            // A mode without a friendly label is shown as its raw string.
            default -> mode;
        };
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // The title is drawn after the widgets, at y 8, above the sort button at y 24.
        graphics.centeredText(this.font, this.title, this.width / 2, 8, 0xFFFFFF);
    }

    @Override
    public void onClose() {
        this.minecraft.gui.setScreen(parent);
    }

    // --- Category helpers ---

    private boolean categoryEnabled() {
        // Any tab value other than 0, 1 or 2 reads as disabled.
        return switch (currentTab) {
            case 0 -> config.toolSortingEnabled;
            case 1 -> config.rangedSortingEnabled;
            case 2 -> config.foodSortingEnabled;
            default -> false;
        };
    }

    private String categoryName() {
        return switch (currentTab) {
            case 0 -> "Tool Sorting";
            case 1 -> "Ranged Sorting";
            case 2 -> "Food Sorting";
            default -> "";
        };
    }

    /**
     * Any tab value other than 0, 1 or 2 changes nothing.
     */
    private void setCategoryEnabled(boolean val) {
        switch (currentTab) {
            case 0 -> config.toolSortingEnabled = val;
            case 1 -> config.rangedSortingEnabled = val;
            case 2 -> config.foodSortingEnabled = val;
        }
    }

    // --- Item list population ---

    private void populateList() {
        // Rows follow the registry's iteration order, and each tab predicate is tested on its own,
        // so an item matching two predicates appears on both tabs.
        for (var item : BuiltInRegistries.ITEM) {
            boolean matches = switch (currentTab) {
                case 0 -> isTool(item);
                case 1 -> isRanged(item);
                case 2 -> isFood(item);
                default -> false;
            };
            if (!matches) continue;

            // The namespaced registry key string is the key for every config collection, and
            // ItemPickerScreen compares against the same string.
            Identifier id = BuiltInRegistries.ITEM.getKey(item);
            String itemId = id.toString();
            // The display name is taken from a throwaway stack of one.
            String name = item.getName(new ItemStack(item)).getString();
            itemList.addItem(new ItemEntry(itemId, name));
        }
    }

    private boolean isTool(Item item) {
        ItemStack stack = new ItemStack(item);
        // Anything carrying a tool or weapon component counts, plus flint and steel and fishing
        // rods, which are matched by class.
        return stack.has(DataComponents.TOOL) || stack.has(DataComponents.WEAPON)
            || item instanceof FlintAndSteelItem || item instanceof FishingRodItem;
    }

    private boolean isRanged(Item item) {
        return item instanceof BowItem || item instanceof CrossbowItem;
    }

    private boolean isFood(Item item) {
        return new ItemStack(item).has(DataComponents.FOOD);
    }

    private String pickLabel(String itemId) {
        String fp = config.pickedItemFingerprints.get(itemId);
        // A missing or empty fingerprint means no preference, shown as "Pick".
        return fp != null && !fp.isEmpty() ? "Picked" : "Pick";
    }

    // --- Item list widget ---

    private class ItemListWidget extends ContainerObjectSelectionList<ItemEntry> {
        ItemListWidget(Minecraft mc, int width, int height, int y) {
            // The 26-pixel row height fits the 20-pixel controls with spacing between them.
            super(mc, width, height, y, 26);
        }

        void addItem(ItemEntry entry) {
            this.addEntry(entry);
        }

        @Override
        public int getRowWidth() {
            // For example, a 300-pixel-wide list gives 260-pixel rows, and any width of 380 or
            // more is capped at 340.
            return Math.min(this.width - 40, 340);
        }
    }

    // --- Item list entry ---

    private class ItemEntry extends ContainerObjectSelectionList.Entry<ItemEntry> {
        final String itemId;
        final String displayName;
        private final Checkbox checkbox;
        private final Button slotButton;
        private final Button pickButton;

        ItemEntry(String itemId, String displayName) {
            this.itemId = itemId;
            this.displayName = displayName;

            // The saved state is read once here; after that the checkbox itself holds the live
            // state that extractContent draws from.
            boolean managed = config.managedItems.contains(itemId);
            // Tools rows get a narrower checkbox because they also carry the slot button.
            int cbWidth = currentTab == 0 ? 180 : 230;
            this.checkbox = Checkbox.builder(Component.literal(displayName), font)
                .pos(0, 0)
                .selected(managed)
                .onValueChange((cb, val) -> onToggle(val))
                .maxWidth(cbWidth)
                .build();

            // Slot button only on Tools tab
            if (currentTab == 0) {
                // Items with no stored slot show Slot 1.
                int slot = config.toolSlots.getOrDefault(itemId, 1);
                this.slotButton = Button.builder(Component.literal("Slot " + slot), b -> cycleSlot())
                    .bounds(0, 0, 50, 20)
                    .build();
            } else {
                this.slotButton = null;
            }

            // Pick button is shown only while the item is managed
            this.pickButton = Button.builder(Component.literal(pickLabel(itemId)), b -> openPicker())
                .bounds(0, 0, 60, 20)
                .build();
        }

        /**
         * managedItems is shared by all tabs, while toolSlots, rangedItems and foodItems each
         * belong to one tab; unticking also drops any picked fingerprint.
         */
        private void onToggle(boolean selected) {
            if (selected) {
                config.managedItems.add(itemId);
                if (currentTab == 0) {
                    // Ticking an item always starts it at slot 1, since unticking removed its
                    // stored slot.
                    config.toolSlots.put(itemId, 1);
                    // slotButton is non-null here because rows are built with the same currentTab,
                    // and a tab change rebuilds every row.
                    slotButton.setMessage(Component.literal("Slot 1"));
                } else if (currentTab == 1 && !config.rangedItems.contains(itemId)) {
                    config.rangedItems.add(itemId);
                } else if (currentTab == 2 && !config.foodItems.contains(itemId)) {
                    config.foodItems.add(itemId);
                }
            } else {
                config.managedItems.remove(itemId);
                config.pickedItemFingerprints.remove(itemId);
                if (currentTab == 0) {
                    config.toolSlots.remove(itemId);
                } else if (currentTab == 1) {
                    config.rangedItems.remove(itemId);
                } else if (currentTab == 2) {
                    config.foodItems.remove(itemId);
                }
            }
            saveConfig();
        }

        private void cycleSlot() {
            int cur = config.toolSlots.getOrDefault(itemId, 1);
            // Uses the same 1 to 9 cycle as the shared target slot: 9 wraps to 1.
            int next = cur % 9 + 1;
            config.toolSlots.put(itemId, next);
            slotButton.setMessage(Component.literal("Slot " + next));
            saveConfig();
        }

        private void openPicker() {
            // Passing this screen as the parent makes the picker's Back and selection buttons
            // return here.
            minecraft.gui.setScreen(new ItemPickerScreen(ConfigScreen.this, itemId));
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
            // The list supplies this row's content box on each frame, so widgets are repositioned
            // every draw to follow scrolling.
            int cx = this.getContentX();
            int cy = this.getContentY();
            int cw = this.getContentWidth();

            boolean managed = checkbox.selected();
            // On Tools the slot button starts 116 pixels and the pick button 62 pixels from the
            // right edge, so a checkbox width of cw - 120 leaves a 4-pixel gap; other tabs use cw
            // - 68, which ends 6 pixels before the pick button.
            int btnSpace = currentTab == 0 ? 120 : 68;

            // Checkbox
            checkbox.setX(cx);
            checkbox.setY(cy);
            checkbox.setWidth(managed ? cw - btnSpace : cw);
            checkbox.extractRenderState(graphics, mouseX, mouseY, partialTick);

            // The buttons' visible flags follow the checkbox on each frame.
            if (managed) {
                int rightEdge = cx + cw;
                if (slotButton != null) {
                    slotButton.setX(rightEdge - 116);
                    slotButton.setY(cy);
                    slotButton.visible = true;
                    slotButton.extractRenderState(graphics, mouseX, mouseY, partialTick);
                }
                pickButton.setX(rightEdge - 62);
                pickButton.setY(cy);
                pickButton.visible = true;
                pickButton.extractRenderState(graphics, mouseX, mouseY, partialTick);
            } else {
                if (slotButton != null) slotButton.visible = false;
                pickButton.visible = false;
            }
        }

        @Override
        public List<? extends GuiEventListener> children() {
            // Returns the widgets that receive input for this row, and the slot button exists only
            // on Tools rows.
            if (slotButton != null) {
                return List.of(checkbox, slotButton, pickButton);
            }
            return List.of(checkbox, pickButton);
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            if (slotButton != null) {
                return List.of(checkbox, slotButton, pickButton);
            }
            return List.of(checkbox, pickButton);
        }
    }
}
