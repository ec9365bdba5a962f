package ru.selrorel.nofireoverlay;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * The stand-in client with the mod loaded once per test class, as the loader joins it.
 */
abstract class StandInClientTest {

    /**
     * Static, so one game directory and client serve every test of the class; the per-test reset
     * below keeps them apart.
     */
    @TempDir
    static Path gameDir;
    static Main client;

    static void start(String loader) throws Exception {
        client = Main.start(gameDir, loader);
    }

    @BeforeEach
    void inAWorldWithNoScreen() {
        NoFireOverlayCommon.saveConfig(FireOverlayConfig.defaults());
        client.run("join");
        // Drops what an earlier test left pending.
        client.run("tick");
        client.minecraft.gui.setScreen(null);
        // An earlier resize would shift the preview positions some tests expect.
        client.run("resize 854 480");
    }

    static FireOverlayConfig saved() throws Exception {
        return new Gson().fromJson(Files.readString(gameDir.resolve("config/nofireoverlay.json")), FireOverlayConfig.class);
    }

    static String run(String action) {
        return String.join("\n", client.run(action));
    }
}
