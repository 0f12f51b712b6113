package net.minecraft;

/** Stand-in for the game's RegistryKeys: the keys of the registries that the mod fills. */
public final class class_7924 {
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.ofRegistry("item");
    public static final class_5321<class_2378<class_9331<?>>> field_49659 = class_5321.ofRegistry("data_component_type");

    private class_7924() {}
}
