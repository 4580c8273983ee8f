/*
 * Names the three categories of hotbar items: tools, ranged items and food.
 */
package dev.galnotec;

public enum SlotCategory {
    TOOL,
    RANGED,
    FOOD;
}
