package net.minecraft;

/** Stand-in for the game's ActionResult: what an item's use answered. */
public enum class_1269 {
    SUCCESS,
    CONSUME,
    PASS
}
