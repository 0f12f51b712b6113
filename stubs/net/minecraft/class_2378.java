package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the game's Registry: one registry's entries by id, in the order they were registered. */
public final class class_2378<T> {
    private static final Map<class_5321<?>, class_2378<?>> REGISTRIES = new LinkedHashMap<>();
    /** Every registration of the session in order, as "registry id", e.g. "item bridara:holy_bible". */
    public static final List<String> LOG = new ArrayList<>();

    private final String name;
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    private class_2378(String name) {
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    public static <T> class_2378<T> of(class_5321<? extends class_2378<T>> key) {
        return (class_2378<T>) REGISTRIES.computeIfAbsent(key, k -> new class_2378<>(k.value().path()));
    }

    public void register(class_2960 id, T value) {
        entries.put(id, value);
        LOG.add(name + " " + id);
    }

    public T get(class_2960 id) {
        return entries.get(id);
    }

    public class_2960 getId(T value) {
        for (Map.Entry<class_2960, T> entry : entries.entrySet()) {
            if (entry.getValue() == value) return entry.getKey();
        }
        return null;
    }
}
