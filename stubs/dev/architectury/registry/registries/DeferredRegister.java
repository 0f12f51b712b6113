package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

/** Stand-in for Architectury's DeferredRegister: entries queued under the mod id, created and registered by register(). */
public class DeferredRegister<T> {
    private final String modId;
    private final class_5321<class_2378<T>> key;
    private final List<RegistrySupplier<? extends T>> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId, class_5321<class_2378<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public <R extends T> RegistrySupplier<R> register(String id, Supplier<? extends R> supplier) {
        RegistrySupplier<R> entry = new RegistrySupplier<>(class_2960.method_60655(modId, id), supplier);
        // An entry added after register() only joins the queue and is never registered, unlike
        // Architectury, which registers it at once.
        entries.add(entry);
        return entry;
    }

    public void register() {
        if (registered) {
            throw new IllegalStateException("Cannot register a deferred register twice!");
        }
        registered = true;
        class_2378<T> registry = class_2378.of(key);
        for (RegistrySupplier<? extends T> entry : entries) {
            registry.register(entry.getId(), entry.create());
        }
    }
}
