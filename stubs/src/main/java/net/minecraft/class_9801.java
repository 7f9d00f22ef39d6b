// Stand-in for the game's BuiltBuffer (class_9801): the finished vertices of one draw.
package net.minecraft;

import java.util.List;
import org.joml.Vector3f;

public record class_9801(class_293.class_5596 mode, class_293 format, List<Vector3f> positions) {
}
