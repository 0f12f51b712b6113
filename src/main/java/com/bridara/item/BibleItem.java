/*
 * Provides a book item that, when used on the client, opens a reading view at the reading position
 * stored on the stack. Its tooltip shows that same position's reference. Both paths read the same
 * stored position component, and neither one changes it.
 */
package com.bridara.item;

import com.bridara.bible.ReadingPosition;
import com.bridara.client.BibleClientHooks;
import com.bridara.registry.ModDataComponents;

import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public class BibleItem extends class_1792 {
    public BibleItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (level.method_8608()) {
            ReadingPosition position = stack.method_57824(ModDataComponents.READING_POSITION.get());
            boolean mainHand = hand == class_1268.field_5808;
            // The nested lambda means the client hook class is only touched once the client
            // environment is confirmed. The position may be null here, because the tooltip code
            // below shows that stacks can lack one.
            EnvExecutor.runInEnv(Env.CLIENT, () -> () -> BibleClientHooks.open(position, mainHand));
        }
        // The held stack is always returned, and the second argument reuses the same level check
        // as the branch above.
        return class_1271.method_29237(stack, level.method_8608());
    }

    @Override
    public void method_7851(
            class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        ReadingPosition position = stack.method_57824(ModDataComponents.READING_POSITION.get());
        // Stacks with no stored position show only the default tooltip lines.
        if (position != null) {
            tooltip.add(class_2561.method_43470(position.displayReference()).method_27692(class_124.field_1080));
        }
        super.method_7851(stack, context, tooltip, flag);
    }
}
