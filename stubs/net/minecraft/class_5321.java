package net.minecraft;

/** Stand-in for the game's RegistryKey: the id of an entry, and the id of the registry that holds it. */
public record class_5321<T>(class_2960 registry, class_2960 value) {
    static <T> class_5321<class_2378<T>> ofRegistry(String path) {
        return new class_5321<>(class_2960.method_60655("minecraft", "root"), class_2960.method_60655("minecraft", path));
    }
}
