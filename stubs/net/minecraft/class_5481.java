package net.minecraft;

/** Stand-in for the game's OrderedText: a styled line that hands its code points to a visitor. */
@FunctionalInterface
public interface class_5481 {
    boolean accept(class_5224 visitor);
}
