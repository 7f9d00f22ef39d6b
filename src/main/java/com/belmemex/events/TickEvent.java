package com.belmemex.events;

/**
 * Posted once per client tick; the phase says whether it is before or after the game's tick.
 */
public class TickEvent extends Event {

    public enum Phase {
        PRE,
        POST
    }

    private final Phase phase;

    public TickEvent(Phase phase) {
        this.phase = phase;
    }
}
