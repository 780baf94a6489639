package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Stand-in of Fabric API's EventFactory: events whose invoker calls an array of listeners. */
public final class EventFactory {
    private EventFactory() {}

    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        return new Event<>() {
            private final List<T> listeners = new ArrayList<>();

            {
                update();
            }

            @Override
            public synchronized void register(T listener) {
                // Accepts null, which fails only on firing; Fabric API's register throws
                // NullPointerException at once.
                listeners.add(listener);
                update();
            }

            @SuppressWarnings("unchecked")
            private void update() {
                invoker = invokerFactory.apply(listeners.toArray((T[]) Array.newInstance(type, 0)));
            }
        };
    }
}
