/*
 * Holds a class_332 draw context and a class_9779 counter for listeners; getTickDelta is
 * recomputed on every call by passing true to the counter's method_60637, nothing is cached.
 */
package com.belmemex.events;

import net.minecraft.class_332;
import net.minecraft.class_9779;

public class RenderHudEvent extends Event {

    private final class_332 context;
    private final class_9779 tickCounter;

    public RenderHudEvent(class_332 context, class_9779 tickCounter) {
        this.context = context;
        this.tickCounter = tickCounter;
    }

    public class_332 getContext() {
        return context;
    }

    public class_9779 getTickCounter() {
        return tickCounter;
    }

    public float getTickDelta() {
        return tickCounter.method_60637(true);
    }
}
