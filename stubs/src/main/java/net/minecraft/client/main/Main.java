// Launcher for trying the mod: it plays the game's part (loads the client entrypoints from
// fabric.mod.json, joins a stand-in world, presses keys, ticks, renders a HUD frame and prints what
// was drawn). It is not the game.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.*;

/**
 * Clears the tick, HUD and stopping listeners, then builds and initializes each client entrypoint
 * named in fabric.mod.json. It installs the player, replays the arguments as presses, clicks,
 * scrolls and ticks, ticks once more, prints the HUD and any open screen's draws, and finally
 * fires stopping. Unlike the game's Main, it reads none of the game's launch options.
 */
public class Main {

    /** Points the game dir at gameDir, resets the client and runs every client entrypoint. */
    public static class_310 start(Path gameDir) throws Exception {
        System.setProperty("fabric.gameDir", gameDir.toString());
        class_310 client = class_310.method_1551();
        client.reset();
        ClientTickEvents.END_CLIENT_TICK.clearListeners();
        HudRenderCallback.EVENT.clearListeners();
        ClientLifecycleEvents.CLIENT_STOPPING.clearListeners();
        try (Reader reader = new InputStreamReader(
                Main.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            for (JsonElement entry : JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance())
                        .onInitializeClient();
            }
        }
        return client;
    }

    /** A world holding a player at (0, 64, 0) with 20 health, listed by its network handler. */
    public static void joinWorld(class_310 c) {
        c.field_1687 = new class_638();
        class_746 player = new class_746();
        player.setPos(0, 64, 0);
        player.field_6014 = 0;
        player.field_5969 = 0;
        player.health = 20f;
        player.name = class_2561.method_43470("Player");
        player.field_3944 = new class_634();
        player.field_3944.addPlayer(new class_640(player.method_5667(), 0));
        c.field_1687.entities.add(player);
        c.field_1724 = player;
    }

    public static void tick(class_310 c) {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(c);
    }

    public static class_332 renderHud(class_310 c) {
        class_332 ctx = new class_332(c);
        HudRenderCallback.EVENT.invoker().onHudRender(ctx, c.method_61966());
        return ctx;
    }

    public static void stop(class_310 c) {
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(c);
    }

    /** Args, in order: key=<glfw code>, click=<x>,<y>[,<button>], scroll=<x>,<y>,<amount>, tick=<n>. */
    public static void main(String[] args) throws Exception {
        // When fabric.gameDir is unset, the empty path resolves to the working directory.
        class_310 c = start(Path.of(System.getProperty("fabric.gameDir", "")).toAbsolutePath());
        joinWorld(c);
        // No real frames are drawn here, so the client reports a steady 60 per second.
        c.fps = 60;
        for (String arg : args) {
            String value = arg.substring(arg.indexOf('=') + 1);
            if (arg.startsWith("key=")) {
                int code = Integer.parseInt(value);
                c.field_1774.press(code);
                tick(c);
                c.field_1774.release(code);
                tick(c);
            } else if (arg.startsWith("click=")) {
                String[] p = value.split(",");
                int button = p.length > 2 ? Integer.parseInt(p[2]) : 0;
                if (c.field_1755 != null) c.field_1755.method_25402(Double.parseDouble(p[0]), Double.parseDouble(p[1]), button);
                if (c.field_1755 != null) c.field_1755.method_25406(Double.parseDouble(p[0]), Double.parseDouble(p[1]), button);
                tick(c);
            } else if (arg.startsWith("scroll=")) {
                String[] p = value.split(",");
                if (c.field_1755 != null) c.field_1755.method_25401(Double.parseDouble(p[0]), Double.parseDouble(p[1]), 0, Double.parseDouble(p[2]));
            } else if (arg.startsWith("tick=")) {
                for (int i = Integer.parseInt(value); i > 0; i--) tick(c);
            }
        }
        tick(c);
        print(renderHud(c));
        if (c.field_1755 != null) {
            System.out.println("== screen " + c.field_1755.getClass().getSimpleName() + " ==");
            class_332 ctx = new class_332(c);
            c.field_1755.method_25394(ctx, 0, 0, 1f);
            print(ctx);
        }
        stop(c);
    }

    private static void print(class_332 ctx) {
        for (class_332.Drawn d : ctx.drawn) {
            System.out.printf("%-8s %4d,%-4d %4d,%-4d #%08X %s%n", d.kind(), d.x1(), d.y1(), d.x2(), d.y2(),
                    d.color(), d.text() == null ? "" : d.text());
        }
        System.out.println(ctx.drawn.size() + " draws");
    }
}
