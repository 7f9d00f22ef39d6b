// Stand-in for the game's ShaderProgramKeys (class_10142): names the shader RenderSystem is set to.
package net.minecraft;

public class class_10142 {
    public static final String field_53876 = "position_color"; // POSITION_COLOR
}
