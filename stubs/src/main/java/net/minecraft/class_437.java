// Stand-in for the game's Screen (class_437): a GUI screen sized to the window when the client opens
// it; Escape closes it. Input defaults handle nothing.
package net.minecraft;

public class class_437 {
    protected final class_2561 title;
    public class_310 field_22787;   // client
    public int field_22789;         // width
    public int field_22790;         // height
    public class_327 field_22793;   // textRenderer

    protected class_437(class_2561 title) {
        this.title = title;
    }

    /** init(client, width, height): what setScreen calls. */
    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_25426();
    }

    /** init */
    protected void method_25426() {
    }

    /** render */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    /** renderBackground */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    /** mouseClicked */
    public boolean method_25402(double mouseX, double mouseY, int button) { return false; }

    /** mouseReleased */
    public boolean method_25406(double mouseX, double mouseY, int button) { return false; }

    /** mouseDragged */
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { return false; }

    /** mouseScrolled */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }

    /** keyPressed: Escape (256) closes the screen. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return false;
    }

    /** charTyped */
    public boolean method_25400(char chr, int modifiers) { return false; }

    /** close */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** shouldPause */
    public boolean method_25421() { return true; }
}
