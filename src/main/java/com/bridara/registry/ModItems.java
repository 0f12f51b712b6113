/*
 * Queues the bible item under the bridara namespace in a deferred register. The item only becomes
 * registered once init is called.
 */
package com.bridara.registry;

import com.bridara.item.BibleItem;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1792;
import net.minecraft.class_7924;

public final class ModItems {
    public static final DeferredRegister<class_1792> ITEMS = DeferredRegister.create("bridara", class_7924.field_41197);

    public static final RegistrySupplier<class_1792> HOLY_BIBLE = ITEMS.register(
            "holy_bible",
            () -> new BibleItem(new class_1792.class_1793().method_7889(1)));

    private ModItems() {}

    public static void init() {
        ITEMS.register();
    }
}
