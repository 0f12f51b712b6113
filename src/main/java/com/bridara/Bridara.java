package com.bridara;

import com.bridara.network.ModNetworking;
import com.bridara.registry.ModDataComponents;
import com.bridara.registry.ModItems;

/**
 * Common mod entry point. Initialises, in order:
 * 1. data components  2. items  3. networking.
 */
public final class Bridara {
    /**
     * BibleLibrary writes this namespace out literally, so changing it means changing that too.
     */
    public static final String MOD_ID = "bridara";

    private Bridara() {}

    public static void init() {
        // Runs in the order the class comment lists. Items are registered after the data
        // components they may refer to.
        ModDataComponents.init();
        ModItems.init();
        ModNetworking.init();
    }
}
