// Stand-in for the game's list of rows that hold widgets: a frame lays out the rows that fit
// and has each draw its content; a click goes to the widgets of the rows.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractWidget {
    private final int itemHeight;
    private final List<E> entries = new ArrayList<>();

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.literal(""));
        this.itemHeight = itemHeight;
    }

    protected int addEntry(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public int getRowWidth() {
        return 220;
    }

    @Override
    public List<E> children() {
        return entries;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Clicks go to every entry, including rows never drawn, whose positions stay 0 until a
        // frame places them; the game only clicks the row under the mouse.
        if (!visible || mouseY < y || mouseY >= y + height) return false;
        for (E entry : entries) {
            if (entry.mouseClicked(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int left = x + (width - getRowWidth()) / 2;
        for (int i = 0; i < entries.size(); i++) {
            int top = y + 4 + i * itemHeight;
            // Rows that do not fit are simply left out, with no scrolling, unlike the game's list,
            // which scrolls to reach them.
            if (top + itemHeight > y + height) break;
            Entry<E> entry = entries.get(i);
            entry.x = left;
            entry.y = top;
            entry.width = getRowWidth();
            boolean hovered = mouseX >= left && mouseX < left + entry.width && mouseY >= top && mouseY < top + itemHeight;
            entry.extractContent(graphics, mouseX, mouseY, hovered, partialTick);
        }
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        private int x, y, width;

        public int getContentX() {
            return x;
        }

        public int getContentY() {
            return y;
        }

        public int getContentWidth() {
            return width;
        }

        public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick);

        @Override
        public abstract List<? extends GuiEventListener> children();

        public abstract List<? extends NarratableEntry> narratables();
    }
}
