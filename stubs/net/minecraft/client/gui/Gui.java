// Stand-in for the game's gui: holds the open screen and (re)builds each screen it shows.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    /** The size the stand-in game's window gives its screens. */
    public static final int WIDTH = 854, HEIGHT = 480;

    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(minecraft, WIDTH, HEIGHT);
    }

    public Screen screen() {
        return screen;
    }
}
