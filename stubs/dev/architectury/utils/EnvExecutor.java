package dev.architectury.utils;

import java.util.function.Supplier;

/**
 * Stand-in for Architectury's EnvExecutor. This process is a client: it holds the client and the integrated
 * server, as in single player.
 */
public final class EnvExecutor {
    private static final Env CURRENT = Env.CLIENT;

    private EnvExecutor() {}

    /** Runs the task only in that environment. */
    public static void runInEnv(Env type, Supplier<Runnable> runnableSupplier) {
        if (type == CURRENT) {
            runnableSupplier.get().run();
        }
    }
}
