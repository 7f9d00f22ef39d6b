// Stand-in for the game's PlayerListEntry (class_640): a player-list row with its latency.
package net.minecraft;

import java.util.UUID;

public class class_640 {
    public UUID uuid;
    public int latency;

    public class_640() {
        this(UUID.randomUUID(), 0);
    }

    public class_640(UUID uuid, int latency) {
        this.uuid = uuid;
        this.latency = latency;
    }

    /** getLatency (ms) */
    public int method_2959() { return latency; }
}
