// Stand-in for the game's input constants: the key type a key mapping names.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYBOARD }
}
