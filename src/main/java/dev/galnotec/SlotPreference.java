/*
 * Holder whose final fields pair an item ID with a slot number and its SlotCategory.
 */
package dev.galnotec;

public class SlotPreference {
    public final String itemId;
    public final int slot;
    public final SlotCategory category;

    public SlotPreference(String itemId, int slot, SlotCategory category) {
        this.itemId = itemId;
        this.slot = slot;
        this.category = category;
    }
}
