package com.belmemex;

import com.belmemex.core.ModuleManager;
import com.belmemex.modules.Module;

import java.nio.file.Path;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the mod the way the game does (the launcher reads fabric.mod.json and calls the client
 * entrypoint) in a fresh game folder, with a world and a player joined.
 */
public abstract class GameTest {

    @TempDir
    protected Path gameDir;

    protected class_310 client;

    @BeforeEach
    void startGame() throws Exception {
        start();
    }

    /** A new start of the game in the same folder, as after closing and opening it again. */
    protected void start() throws Exception {
        client = Main.start(gameDir);
        Main.joinWorld(client);
    }

    protected <T extends Module> T module(Class<T> type) {
        return ModuleManager.getInstance().getModule(type);
    }

    protected void tick() {
        Main.tick(client);
    }

    /** Presses and releases a key with a client tick after each, as a player's tap. */
    protected void tap(int key) {
        client.field_1774.press(key);
        tick();
        client.field_1774.release(key);
        tick();
    }

    protected class_332 frame() {
        return Main.renderHud(client);
    }

    protected Path configFile(String name) {
        return gameDir.resolve("config").resolve("hud420").resolve(name);
    }
}
