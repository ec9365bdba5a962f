/*
 * Checks that a hand-written config loads through clamp: values over range are lowered, missing
 * fields keep their defaults and in-range values stay as written. A second test sets -1 in every
 * field and calls clamp directly to read off each lower bound.
 */
package ru.selrorel.nofireoverlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.LoggerFactory;

class ConfigHandEditedTest {

    @TempDir
    Path gameDir;

    @Test
    void handEditedFileLoadsClampedWithDefaultsForMissingFields() throws Exception {
        Files.createDirectories(this.gameDir.resolve("config"));
        // width is left out so the loaded 0.58 must come from the defaults, and height 5 is far
        // above range so it returns as 0.75.
        Files.writeString(this.gameDir.resolve("config/nofireoverlay.json"),
                "{\"useReducedOverlay\": false, \"opacity\": 0.9, \"height\": 5, \"spread\": 0.5}");
        NoFireOverlayCommon.init(this.gameDir, LoggerFactory.getLogger("test"));
        FireOverlayConfig config = NoFireOverlayCommon.getConfigSnapshot();
        assertFalse(config.useReducedOverlay);
        assertEquals(0.60, config.opacity);
        assertEquals(0.75, config.height);
        assertEquals(0.58, config.width);
        assertEquals(0.5, config.spread);
    }

    @Test
    void clampRaisesValuesBelowTheSliderRanges() {
        FireOverlayConfig config = new FireOverlayConfig();
        config.opacity = -1;
        config.height = -1;
        config.width = -1;
        config.spread = -1;
        config.clamp();
        assertEquals(0.02, config.opacity);
        assertEquals(0.12, config.height);
        assertEquals(0.20, config.width);
        assertEquals(0.12, config.spread);
    }
}
