package net.minecraft;

import java.util.List;

/** Stand-in for the game's Item: its settings, and the use and tooltip hooks that items override. */
public class class_1792 {
    private final int maxCount;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /** An item does nothing when used unless it says otherwise. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return new class_1271<>(class_1269.PASS, user.method_5998(hand));
    }

    /** An item adds no tooltip lines unless it says otherwise. */
    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    /** Stand-in for Item.Settings: the largest stack, 64 unless set. */
    public static class class_1793 {
        private int maxCount = 64;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }
    }

    /** Stand-in for Item.TooltipContext, named only as a parameter type. */
    public interface class_9635 {
    }
}
