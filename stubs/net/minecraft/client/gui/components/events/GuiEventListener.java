// Stand-in for the game's input listener: a mouse click, and the listeners nested in this one.
package net.minecraft.client.gui.components.events;

import java.util.List;

public interface GuiEventListener {
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : children()) {
            if (child.mouseClicked(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    default List<? extends GuiEventListener> children() {
        return List.of();
    }
}
