// Stand-in for the game's item component type.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
