package net.fabricmc.fabric.api.event;

/** Stand-in of Fabric API's Event: listeners of one type, called all at once through the invoker. */
public abstract class Event<T> {
    protected volatile T invoker;

    public final T invoker() {
        return invoker;
    }

    public abstract void register(T listener);
}
