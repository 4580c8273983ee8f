// Stand-in for the game's narration marker; nothing is narrated here.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
