/*
 * Runs the mod with the NeoForge loader, where loading builds the mod classes instead of calling
 * Fabric entrypoints. Besides the key, command and config screen, it posts a fire
 * RenderBlockScreenEffectEvent straight to NeoForge's event bus and checks the eight vertices the
 * mod submits against the config. It also reads the preview's sprite draw calls and slider
 * captions to check how the screen saves, cancels, resets and survives a resize.
 */
package ru.selrorel.nofireoverlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer.Vertex;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.RenderBlockScreenEffectEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.selrorel.nofireoverlay.client.NeoForgeConfigScreen;

class NeoForgeClientTest extends StandInClientTest {

    @BeforeAll
    static void load() throws Exception {
        start("neoforge");
    }

    @Test
    void loadingBuildsBothModClasses() {
        // NoFireOverlay read the config from the game directory; NoFireOverlayClient registered the rest.
        assertTrue(Files.exists(gameDir.resolve("config/nofireoverlay.json")));
        assertTrue(client.minecraft.keyMappings.containsKey("nofireoverlay.key.open_config"));
        assertEquals(1, client.minecraft.keyCategories.size());
        assertEquals("/nofireoverlay open returned 1", client.run("chat /nofireoverlay open").get(0));
    }

    @Test
    void fireIsCancelledAndDrawnAsTwoFlamesFromTheConfig() {
        FireOverlayConfig config = FireOverlayConfig.defaults();
        config.opacity = 0.5;
        config.height = 0.4;
        config.width = 0.3;
        config.spread = 0.6;
        NoFireOverlayCommon.saveConfig(config);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        // A cancelled event keeps vanilla from drawing fire, and the mod's own flames must land in
        // collector.
        assertTrue(NeoForge.EVENT_BUS.post(new RenderBlockScreenEffectEvent(RenderBlockScreenEffectEvent.OverlayType.FIRE,
                new PoseStack(), collector, client.minecraft.sprites)).isCanceled());

        List<Vertex> vertices = collector.vertices.vertices;
        assertEquals(8, vertices.size());
        // Each flame's bottom edge, 2 x width long, sits at -0.78 + height, centred at -spread and
        // +spread but for its 6 degree turn.
        double turn = 0.5 * Math.sin(Math.toRadians(6));
        for (int side = 0; side < 2; side++) {
            Vertex first = vertices.get(side * 4);
            Vertex second = vertices.get(side * 4 + 1);
            assertEquals(0.6, first.position.distance(second.position), 1e-5);
            // -0.78 + 0.4 height gives -0.38 for the bottom edge; the third vertex at 0.02 sits
            // 0.4 higher, so each flame is height tall.
            assertEquals(-0.38, first.position.y, 1e-5);
            assertEquals(0.02, vertices.get(side * 4 + 2).position.y, 1e-5);
            assertEquals((side == 0 ? -1 : 1) * (0.6 + turn), (first.position.x + second.position.x) / 2, 1e-5);
        }
        // Opacity 0.5 shows as alpha 0x7F, which is 127, about half of 255, over white.
        vertices.forEach(vertex -> assertEquals(0x7FFFFFFF, vertex.color));
    }

    @Test
    void vanillaDrawsOtherOverlaysAndFireWhileDisabled() {
        assertEquals("vanilla block overlay", run("overlay block"));
        FireOverlayConfig disabled = FireOverlayConfig.defaults();
        disabled.useReducedOverlay = false;
        NoFireOverlayCommon.saveConfig(disabled);
        assertEquals("vanilla fire overlay", run("overlay fire"));
    }

    @Test
    void keyAndCommandOpenTheScreenOnATickInAWorldWithNoOtherScreen() {
        client.run("leave");
        client.run("chat /nofireoverlay");
        client.run("tick");
        client.run("join");
        client.run("tick");
        // leave removed the player before the command was typed; nothing opens after join and a
        // tick, so the request did not wait for a world.
        assertNull(client.minecraft.gui.screen(), "a request without a player is dropped");

        client.run("key nofireoverlay.key.open_config");
        Screen chat = new Screen(Component.literal("Chat")) { };
        client.minecraft.gui.setScreen(chat);
        client.run("tick");
        // While another screen is open the key request stays pending instead of replacing it. It
        // opens the config screen on the first tick with no screen.
        assertEquals(chat, client.minecraft.gui.screen());
        client.minecraft.gui.setScreen(null);
        client.run("tick");
        assertInstanceOf(NeoForgeConfigScreen.class, client.minecraft.gui.screen());
        run("esc");
        // Opened by key in a world, the config screen closes to no screen on esc.
        assertNull(client.minecraft.gui.screen());

        client.run("chat /nofireoverlay");
        client.run("tick");
        assertInstanceOf(NeoForgeConfigScreen.class, client.minecraft.gui.screen());
    }

    @Test
    void doneSavesTheSlidersOverTheModList() throws Exception {
        assertTrue(run("modlist").startsWith("screen: NeoForgeConfigScreen"));
        // The slider's middle shows 31% because it lies halfway between the 0.02 and 0.60 bounds:
        // (0.02 + 0.60) / 2 = 0.31.
        assertTrue(run("slide Opacity 0.5").contains("Opacity: 31%"));
        // 1 is the top of the height slider, saved as 0.75.
        run("slide Height 1");
        run("click Done");
        assertEquals("ModListScreen", client.minecraft.gui.screen().getClass().getSimpleName());
        assertEquals(0.31, saved().opacity, 1e-9);
        assertEquals(0.75, saved().height, 1e-9);
    }

    @Test
    void cancelEscapeResetAndResizeLeaveTheFileAlone() throws Exception {
        FireOverlayConfig config = FireOverlayConfig.defaults();
        config.opacity = 0.5;
        NoFireOverlayCommon.saveConfig(config);
        run("modlist");
        run("slide Opacity 0");
        run("resize 400 300");
        // After the resize the caption still shows 2%, the 0.02 low end, not the saved 50%.
        assertTrue(run("draw").contains("\"Opacity: 2%\""), "a resize keeps the unsaved edit");
        run("slide Opacity 0");
        run("click Cancel");
        run("modlist");
        run("slide Opacity 0");
        run("esc");
        // Neither Cancel nor esc wrote the file, so it keeps the 0.5 saved above.
        assertEquals(0.5, saved().opacity);

        run("modlist");
        // Reset puts the default 12% on the sliders without writing the file.
        assertTrue(run("click Reset").contains("Opacity: 12%"));
        assertEquals(0.5, saved().opacity);
    }

    @Test
    void previewDrawsTwoFlamesFromTheConfigOrTheOffCaption() {
        run("modlist");
        List<String> flames = client.run("draw").stream().filter(call -> call.startsWith("sprite")).toList();
        // Alpha 0x1E is 30, about 12% of 255, which matches the default opacity 0.12 in the
        // 854x480 window set before each test.
        assertEquals(List.of("sprite minecraft:block/fire_1 at 248,254 size 52x38 color 1EFFFFFF",
                "sprite minecraft:block/fire_1 at 340,254 size 52x38 color 1EFFFFFF"), flames);

        // Turning the overlay off replaces the two flames with a caption.
        run("click Small fire overlay: ON");
        String drawn = run("draw");
        assertTrue(drawn.contains("text \"Vanilla fire overlay\""));
        assertTrue(!drawn.contains("sprite"));
    }
}
