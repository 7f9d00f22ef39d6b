// Stand-in for the game's ClientWorld (class_638): the entities, biome and time the host sets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 {
    public final List<class_1297> entities = new ArrayList<>();
    /** The biome every position reports. */
    public class_6880<class_1959> biome = class_6880.class_6883.of("minecraft:plains", new class_1959());
    public class_5271 properties = new class_5271();

    /** getEntities */
    public Iterable<class_1297> method_18112() { return entities; }

    /** getBiome */
    public class_6880<class_1959> method_23753(class_2338 pos) { return biome; }

    /** ClientWorld.Properties: the time of day (the TimeChanger mixin target). */
    public static class class_5271 {
        public long timeOfDay;

        /** getTimeOfDay */
        public long method_217() { return timeOfDay; }
    }
}
