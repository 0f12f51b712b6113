package net.minecraft;

/** Stand-in for the game's ItemGroup, named only as the type of a group's key. */
public abstract class class_1761 {
}
