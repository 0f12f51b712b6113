package net.fabricmc.fabric.api.event;

/** Stand-in for Fabric API's Event: listeners registered now, and an invoker that calls them all later. */
public abstract class Event<T> {
    protected T invoker;

    public final T invoker() {
        return invoker;
    }

    public abstract void register(T listener);
}
