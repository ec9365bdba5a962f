/*
 * Checks that init, given a config file cut off mid-JSON, logs exactly one warning and falls back
 * to the defaults, both in memory and in a rewritten file. A Proxy takes the place of the slf4j
 * Logger and records each call as its method name plus first argument, so the assertion compares
 * against the unformatted message template.
 */
package ru.selrorel.nofireoverlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.Logger;

class ConfigBrokenFileTest {

    @TempDir
    Path gameDir;

    @Test
    void brokenFileIsReplacedByDefaultsWithAWarning() throws Exception {
        Path file = this.gameDir.resolve("config/nofireoverlay.json");
        Files.createDirectories(file.getParent());
        // The text stops after "height": so it cannot be parsed, and the opacity 0.3 it starts
        // with must not survive into the loaded config.
        Files.writeString(file, "{\"opacity\": 0.3, \"height\": ");
        List<String> logged = new ArrayList<>();
        Logger logger = (Logger) Proxy.newProxyInstance(Logger.class.getClassLoader(), new Class<?>[] {Logger.class},
                (proxy, method, args) -> {
                    logged.add(method.getName() + " " + args[0]);
                    return null;
                });

        NoFireOverlayCommon.init(this.gameDir, logger);

        // Comparing the whole list also proves that no other logger method was called.
        assertEquals(List.of("warn Failed to load {} config, using defaults"), logged);
        assertEquals(0.12, NoFireOverlayCommon.getConfigSnapshot().opacity);
        FireOverlayConfig written = new Gson().fromJson(Files.readString(file), FireOverlayConfig.class);
        assertTrue(written.useReducedOverlay);
        assertEquals(0.12, written.opacity);
        assertEquals(0.28, written.height);
    }
}
