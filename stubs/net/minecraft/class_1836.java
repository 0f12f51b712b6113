package net.minecraft;

/** Stand-in for the game's TooltipType, named only as a parameter type. */
public interface class_1836 {
}
