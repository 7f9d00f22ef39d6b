// Stand-in for the game's VertexConsumerProvider (class_4597): only named by mixin handlers.
package net.minecraft;

public interface class_4597 {
}
