// Stand-in for NeoForge's event bus: each listener gets only events of its own type.
package net.neoforged.bus.api;

import java.io.Serializable;
import java.lang.invoke.MethodType;
import java.lang.invoke.SerializedLambda;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public interface IEventBus {

    <T> void addListener(Listener<T> listener);

    <T> T post(T event);

    /**
     * Serializable, so the bus can read the event type from the listener's method.
     */
    @FunctionalInterface
    interface Listener<T> extends Consumer<T>, Serializable {
    }

    static IEventBus create() {
        List<Object[]> listeners = new CopyOnWriteArrayList<>();
        return new IEventBus() {
            @Override
            public <T> void addListener(Listener<T> listener) {
                listeners.add(new Object[] {eventType(listener), listener});
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> T post(T event) {
                // Every matching listener runs, even after one cancels; NeoForge skips canceled
                // events for listeners that do not ask for them.
                for (Object[] entry : listeners) {
                    if (((Class<?>) entry[0]).isInstance(event)) {
                        ((Consumer<T>) entry[1]).accept(event);
                    }
                }
                return event;
            }
        };
    }

    private static Class<?> eventType(Object listener) {
        try {
            Method writeReplace = listener.getClass().getDeclaredMethod("writeReplace");
            writeReplace.setAccessible(true);
            SerializedLambda lambda = (SerializedLambda) writeReplace.invoke(listener);
            // The event is the listener method's last parameter; captured values come first.
            return MethodType.fromMethodDescriptorString(lambda.getImplMethodSignature(),
                    listener.getClass().getClassLoader()).lastParameterType();
        } catch (ReflectiveOperationException exception) {
            throw new IllegalArgumentException("Not a listener method: " + listener, exception);
        }
    }
}
