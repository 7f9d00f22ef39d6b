// Stand-in for the game's BlockHitResult (class_3965): the crosshair is on a block (or missed).
package net.minecraft;

public class class_3965 extends class_239 {
    public final class_2338 blockPos;
    public final boolean missed;

    public class_3965(class_2338 blockPos) {
        this(blockPos, false);
    }

    public class_3965(class_2338 blockPos, boolean missed) {
        this.blockPos = blockPos;
        this.missed = missed;
    }

    /** getBlockPos */
    public class_2338 method_17777() { return blockPos; }

    @Override
    public class_240 method_17783() { return missed ? class_240.field_1333 : class_240.field_1332; }
}
