// Stand-in for the game's font: text is kept as text, so nothing here is measured.
package net.minecraft.client.gui;

public class Font {
}
