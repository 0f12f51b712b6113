package net.minecraft;

/** Stand-in for the game's CustomPayload: a packet that names its id. */
public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    /** Stand-in for CustomPayload.Id. */
    record class_9154<T extends class_8710>(class_2960 id) {
    }
}
