/*
 * Checks that init on an empty game directory writes a default config file. It then checks that
 * saveConfig clamps and copies what it is given. Opacity 0.9 is stored as 0.60 in both the
 * snapshot and the file, and later edits to the caller's object have no effect.
 */
package ru.selrorel.nofireoverlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.LoggerFactory;

class ConfigFirstStartTest {

    @TempDir
    Path gameDir;

    @Test
    void firstStartWritesDefaultsAndSaveStoresAClampedCopy() throws Exception {
        NoFireOverlayCommon.init(this.gameDir, LoggerFactory.getLogger("test"));
        Path file = this.gameDir.resolve("config/nofireoverlay.json");
        FireOverlayConfig written = new Gson().fromJson(Files.readString(file), FireOverlayConfig.class);
        assertTrue(written.useReducedOverlay);
        assertEquals(0.12, written.opacity);
        assertEquals(0.28, written.height);
        assertEquals(0.58, written.width);
        assertEquals(0.42, written.spread);

        // Editing the snapshot changes nothing stored until it is passed to saveConfig.
        FireOverlayConfig edited = NoFireOverlayCommon.getConfigSnapshot();
        edited.useReducedOverlay = false;
        edited.opacity = 0.9;
        NoFireOverlayCommon.saveConfig(edited);
        // The caller's object is not kept.
        edited.opacity = 0.3;
        // 0.9 lies above the opacity range, so clamp lowers it to the 0.60 maximum; the 0.3 set
        // after saving is not seen.
        assertEquals(0.60, NoFireOverlayCommon.getConfigSnapshot().opacity);
        // The saved false flag is what shouldUseReducedOverlay reports.
        assertFalse(NoFireOverlayCommon.shouldUseReducedOverlay());
        assertEquals(0.60, new Gson().fromJson(Files.readString(file), FireOverlayConfig.class).opacity);
    }
}
