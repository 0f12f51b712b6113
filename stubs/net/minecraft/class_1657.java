package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

/** Stand-in for the game's PlayerEntity: a stack in each hand (getStackInHand comes from LivingEntity). */
public class class_1657 {
    private final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);

    public class_1799 method_5998(class_1268 hand) {
        return hands.getOrDefault(hand, class_1799.EMPTY);
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        hands.put(hand, stack);
    }
}
