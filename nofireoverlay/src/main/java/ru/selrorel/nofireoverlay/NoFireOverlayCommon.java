/*
 * Keeps one process-wide overlay config and persists it as pretty-printed JSON in the game
 * directory's config folder. init must run first: it fixes the file path once, and load then reads
 * and clamps the file, falling back to defaults and writing the file back when it is missing or
 * unreadable. Readers get copies through synchronized accessors, and saveConfig swaps in a clamped
 * copy and writes it, so callers never hold the stored instance.
 */
package ru.selrorel.nofireoverlay;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;

public final class NoFireOverlayCommon {

    public static final String MOD_ID = "nofireoverlay";
    public static final String MOD_NAME = "NoFireOverlay";

    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();

    private static FireOverlayConfig config = FireOverlayConfig.defaults();
    private static Path configPath;
    private static Logger logger;

    private NoFireOverlayCommon() {
    }

    /**
     * Only the first call takes effect; later calls return early because configPath is already
     * set.
     */
    public static synchronized void init(Path gameDir, Logger modLogger) {
        if (configPath != null) {
            return;
        }
        logger = modLogger;
        configPath = gameDir.resolve("config").resolve(MOD_ID + ".json");
        load();
    }

    public static synchronized FireOverlayConfig getConfigSnapshot() {
        return config.copy();
    }

    public static synchronized boolean shouldUseReducedOverlay() {
        return config.useReducedOverlay;
    }

    public static synchronized void saveConfig(FireOverlayConfig newConfig) {
        FireOverlayConfig copy = newConfig.copy();
        copy.clamp();
        config = copy;
        save();
    }

    private static void load() {
        if (configPath == null) {
            return;
        }

        // Reset first, so a file that parses to null still leaves defaults in place.
        config = FireOverlayConfig.defaults();

        if (!Files.exists(configPath)) {
            save();
            return;
        }

        try (Reader reader = Files.newBufferedReader(configPath)) {
            FireOverlayConfig loaded = GSON.fromJson(reader, FireOverlayConfig.class);
            if (loaded != null) {
                loaded.clamp();
                config = loaded;
            }
        } catch (IOException | RuntimeException exception) {
            if (logger != null) {
                logger.warn("Failed to load {} config, using defaults", MOD_ID, exception);
            }
            save();
        }
    }

    private static void save() {
        if (configPath == null) {
            return;
        }

        try {
            Files.createDirectories(configPath.getParent());
            try (Writer writer = Files.newBufferedWriter(configPath)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException exception) {
            if (logger != null) {
                logger.warn("Failed to save {} config", MOD_ID, exception);
            }
        }
    }
}
