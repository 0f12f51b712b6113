package net.minecraft;

/** Stand-in for the game's TypedActionResult: an ActionResult and the stack it leaves in the hand. */
public class class_1271<T> {
    private final class_1269 result;
    private final T value;

    public class_1271(class_1269 result, T value) {
        this.result = result;
        this.value = value;
    }

    /** SUCCESS swings the hand; CONSUME accepts the use without a swing. */
    public static <T> class_1271<T> method_29237(T value, boolean swingHand) {
        return new class_1271<>(swingHand ? class_1269.SUCCESS : class_1269.CONSUME, value);
    }

    public class_1269 getResult() {
        return result;
    }
}
