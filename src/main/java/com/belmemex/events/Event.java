package com.belmemex.events;

/**
 * Base de todos los eventos que circulan por el EventBus.
 */
public abstract class Event {
}
