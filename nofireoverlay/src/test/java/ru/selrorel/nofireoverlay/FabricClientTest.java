/*
 * Runs the mod with the Fabric loader in the test client that StandInClientTest starts once for
 * the class and resets before each test. The tests pass text actions to run and check the printed
 * lines or the client's state. They cover entrypoint registration, the fire overlay mixin, the key
 * and command that open the config screen, and the Mod Menu screen's Done and Cancel.
 */
package ru.selrorel.nofireoverlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.selrorel.nofireoverlay.client.FabricNoFireOverlayConfigScreen;

class FabricClientTest extends StandInClientTest {

    @BeforeAll
    static void load() throws Exception {
        start("fabric");
    }

    @Test
    void clientEntrypointReadsTheConfigAndRegistersKeyTickAndCommand() {
        assertTrue(Files.exists(gameDir.resolve("config/nofireoverlay.json")));
        assertTrue(client.minecraft.keyMappings.containsKey("nofireoverlay.key.open_config"));
        // Only one end-of-tick listener is registered; the screen-opening tests below depend on it
        // running on each tick action.
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.listeners().size());
        assertEquals("/nofireoverlay open returned 1", run("chat /nofireoverlay open"));
    }

    @Test
    void mixinReplacesFireWhileEnabledAndVanillaDrawsWhileDisabled() {
        String drawn = run("overlay fire");
        assertFalse(drawn.contains("vanilla"));
        // The reduced overlay prints two quads of four vertices, eight vertex lines in all, and no
        // vanilla call.
        assertEquals(8, drawn.lines().filter(line -> line.startsWith("vertex")).count());

        FireOverlayConfig disabled = FireOverlayConfig.defaults();
        disabled.useReducedOverlay = false;
        NoFireOverlayCommon.saveConfig(disabled);
        assertEquals("vanilla fire overlay", run("overlay fire"));
    }

    @Test
    void keyAndCommandOpenTheScreenOnTheNextTick() {
        client.run("key nofireoverlay.key.open_config");
        // The key press is only queued; the screen opens when the tick listener consumes it.
        assertNull(client.minecraft.gui.screen());
        client.run("tick");
        assertInstanceOf(FabricNoFireOverlayConfigScreen.class, client.minecraft.gui.screen());

        client.run("chat /nofireoverlay");
        client.run("tick");
        assertInstanceOf(FabricNoFireOverlayConfigScreen.class, client.minecraft.gui.screen());
        client.run("esc");
        client.run("tick");
        // The command was typed while the config screen was open, and after esc the pending
        // request opened a new one on the next tick.
        assertInstanceOf(FabricNoFireOverlayConfigScreen.class, client.minecraft.gui.screen(),
                "the command waited for the open screen to close");
    }

    @Test
    void modMenuScreenSavesOnDoneAndDiscardsOnCancel() throws Exception {
        assertTrue(run("modlist").startsWith("screen: FabricNoFireOverlayConfigScreen"));
        assertTrue(run("draw").lines().anyMatch(call -> call.matches("text \"NoFireOverlay Settings\" .* color FFFFFFFF")),
                "the title is drawn opaque");
        run("click Small fire overlay: ON");
        // Spread 0 is the slider's low end, which saves as 0.12, the lowest spread clamp allows.
        run("slide Spread 0");
        run("click Cancel");
        assertEquals("ModListScreen", client.minecraft.gui.screen().getClass().getSimpleName());
        // Cancel dropped both edits, so the file keeps the default true flag.
        assertTrue(saved().useReducedOverlay);

        run("modlist");
        run("click Small fire overlay: ON");
        run("slide Spread 0");
        run("click Done");
        assertEquals("ModListScreen", client.minecraft.gui.screen().getClass().getSimpleName());
        assertFalse(saved().useReducedOverlay);
        assertEquals(0.12, saved().spread);
    }
}
