/*
 * Checks that EventBus delivers each event only to the listeners registered for its class. One
 * client tick posts a TickEvent, and one HUD frame posts a RenderHudEvent with tick delta 1.0.
 */
package com.belmemex.core;

import static org.junit.jupiter.api.Assertions.*;

import com.belmemex.GameTest;
import com.belmemex.events.RenderHudEvent;
import com.belmemex.events.TickEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class EventBusTest extends GameTest {

    @Test
    void eachEventReachesTheListenersOfItsClass() {
        List<String> seen = new ArrayList<>();
        EventBus.getInstance().register(TickEvent.class, e -> seen.add("tick"));
        EventBus.getInstance().register(RenderHudEvent.class, e -> seen.add("hud " + e.getTickDelta()));
        tick();
        frame();
        // Setting field_1724 to null makes the next tick run without a player.
        client.field_1724 = null;
        tick();
        // A tick with no player posts nothing.
        assertEquals(List.of("tick", "hud 1.0"), seen);
    }
}
