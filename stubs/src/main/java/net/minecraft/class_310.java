// Stand-in for the game's MinecraftClient (class_310): the one client, holding the window, options,
// keyboard, text renderer and the player, world, screen and server data the host sets.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;          // player
    public class_638 field_1687;          // world
    public class_315 field_1690;          // options
    public class_437 field_1755;          // currentScreen
    public class_239 field_1765;          // crosshairTarget
    public final class_327 field_1772 = new class_327();   // textRenderer
    public final class_309 field_1774 = new class_309();   // keyboard
    public class_757 field_1773;          // gameRenderer

    // Host-set state read back through the getters below.
    public int fps;
    public class_642 serverEntry;
    public class_634 networkHandler;
    public class_1132 server;
    public class_3283 resourcePackManager;
    public float tickDelta = 1f;

    private final class_1041 window = new class_1041();
    private final class_9779 tickCounter = ignoreFreeze -> tickDelta;

    private class_310() {
        reset();
    }

    /** getInstance: the one client, created on first call. */
    public static class_310 method_1551() {
        if (instance == null) {
            instance = new class_310();
        }
        return instance;
    }

    /** Host: back to a fresh client with no world, screen, server or key bindings but the game's own. */
    public void reset() {
        class_304.clearAll();
        field_1690 = new class_315();
        field_1755 = null;
        field_1724 = null;
        field_1687 = null;
        field_1765 = null;
        field_1773 = new class_757();
        serverEntry = null;
        server = null;
        networkHandler = null;
        resourcePackManager = new class_3283();
        fps = 0;
        tickDelta = 1f;
        field_1774.clear();
        class_286.drawn.clear();
    }

    /** setScreen */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    /** getWindow */
    public class_1041 method_22683() { return window; }

    /** getRenderTickCounter */
    public class_9779 method_61966() { return tickCounter; }

    /** getCurrentFps */
    public int method_47599() { return fps; }

    /** getCurrentServerEntry */
    public class_642 method_1558() { return serverEntry; }

    /** getNetworkHandler */
    public class_634 method_1562() {
        if (networkHandler != null) return networkHandler;
        return field_1724 != null ? field_1724.field_3944 : null;
    }

    /** getServer */
    public class_1132 method_1576() { return server; }

    /** isIntegratedServerRunning */
    public boolean method_1496() { return server != null; }

    /** getResourcePackManager */
    public class_3283 method_1520() { return resourcePackManager; }
}
