/*
 * Client-side Fabric entry point whose initializer performs no work.
 */
package com.bridara.fabric.client;

import net.fabricmc.api.ClientModInitializer;

public final class BridaraFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
    }
}
