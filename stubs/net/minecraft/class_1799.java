package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the game's ItemStack: an item and its data components, kept by component type. */
public final class class_1799 {
    /** An empty hand; it holds no item. */
    public static final class_1799 EMPTY = new class_1799(null);

    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    /** Sets a component and returns the value it replaces, or null. */
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    /** From ComponentHolder: the component's value, or null if the stack has none. */
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    public Map<class_9331<?>, Object> getComponents() {
        return components;
    }
}
