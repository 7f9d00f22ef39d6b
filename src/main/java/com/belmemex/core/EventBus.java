/*
 * Routes each posted event to consumers kept in per-class lists. register appends a consumer to
 * the list for its class, and post looks up the event's runtime class and calls that list in
 * order. One lazily created instance is shared through getInstance.
 */
package com.belmemex.core;

import com.belmemex.events.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Bus de eventos simple: cada evento va a los listeners registrados para su clase exacta, en
 * orden de registro.
 */
public class EventBus {

    private static EventBus instance;

    private final Map<Class<? extends Event>, List<Consumer<Event>>> listeners = new HashMap<>();

    public static EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T extends Event> void register(Class<T> type, Consumer<T> listener) {
        listeners.computeIfAbsent(type, k -> new ArrayList<>()).add((Consumer<Event>) (Consumer<?>) listener);
    }

    public void post(Event event) {
        // The lookup uses the exact class, so a consumer registered for the base Event class never
        // receives a TickEvent.
        List<Consumer<Event>> list = listeners.get(event.getClass());
        if (list == null) return;
        for (Consumer<Event> listener : list) {
            listener.accept(event);
        }
    }
}
