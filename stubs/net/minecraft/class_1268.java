package net.minecraft;

/** Stand-in for the game's Hand: MAIN_HAND and OFF_HAND. */
public enum class_1268 {
    field_5808,
    field_5810
}
