// Stand-in for the game's container click types: the sorter only swaps.
package net.minecraft.world.inventory;

public enum ContainerInput { SWAP }
