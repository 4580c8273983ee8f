// Stand-in for the game's text: literal text, or a translation key shown in the English words
// the host loaded from the mods' lang files (the key itself where none is loaded).
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public final class Component {
    /** Translation key -> English text; the host fills it from assets/<id>/lang/en_us.json. */
    public static final Map<String, String> ENGLISH = new HashMap<>();

    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public String getString() {
        return translatable ? ENGLISH.getOrDefault(text, text) : text;
    }
}
