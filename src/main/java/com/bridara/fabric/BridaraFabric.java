package com.bridara.fabric;

import com.bridara.Bridara;
import com.bridara.registry.ModItems;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_7706;

/**
 * Fabric entrypoint. Shared setup runs first, then the Bible is added to one item group's entries.
 */
public final class BridaraFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        Bridara.init();

        // The lambda calls HOLY_BIBLE.get() only when the group's entries are built, after
        // Bridara.init() has queued the registrations.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060)
                .register(entries -> entries.method_45421(ModItems.HOLY_BIBLE.get()));
    }
}
