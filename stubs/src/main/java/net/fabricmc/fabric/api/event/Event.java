// Stand-in for Fabric's event: the listeners registered to it, in order.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {

    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        this.listeners.add(listener);
    }

    public List<T> listeners() {
        return this.listeners;
    }
}
