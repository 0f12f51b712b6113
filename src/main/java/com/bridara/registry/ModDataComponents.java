/*
 * Declares the reading_position data component type, with a codec for saved data and a stream
 * codec for network sync. READING_POSITION resolves only after init() runs register(), so callers
 * must defer get() until then.
 */
package com.bridara.registry;

import com.bridara.bible.ReadingPosition;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_7924;
import net.minecraft.class_9331;

public final class ModDataComponents {
    /**
     * Entries are only queued under "bridara" until init() calls register().
     */
    public static final DeferredRegister<class_9331<?>> COMPONENTS =
            DeferredRegister.create("bridara", class_7924.field_49659);

    public static final RegistrySupplier<class_9331<ReadingPosition>> READING_POSITION =
            COMPONENTS.register("reading_position", () -> class_9331.<ReadingPosition>method_57873()
                    .method_57881(ReadingPosition.CODEC)
                    .method_57882(ReadingPosition.STREAM_CODEC)
                    .method_57880());

    private ModDataComponents() {}

    public static void init() {
        // Must run during mod setup, before any READING_POSITION.get() call.
        COMPONENTS.register();
    }
}
