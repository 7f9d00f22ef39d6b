// Stand-in for the game's InventoryScreen (class_490): drawEntity records the entity's box and name
// in the draw context instead of rendering its model.
package net.minecraft;

public class class_490 {

    /** drawEntity */
    public static void method_2486(class_332 context, int x1, int y1, int x2, int y2, int size, float yOffset,
                                   float mouseX, float mouseY, class_1309 entity) {
        context.record("entity", x1, y1, x2, y2, 0, entity.method_5477().getString());
    }
}
