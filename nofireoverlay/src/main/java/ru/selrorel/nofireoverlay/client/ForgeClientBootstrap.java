/*
 * Sets up the client side in two ways. A Forge event-bus listener replaces the fire screen effect
 * with ForgeFireOverlayRenderer's reduced version, but only while NoFireOverlayCommon asks for it.
 * A config-screen factory opens ForgeConfigScreen over the current screen. Nothing is hooked up
 * until init runs.
 */
package ru.selrorel.nofireoverlay.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RenderBlockScreenEffectEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;

import ru.selrorel.nofireoverlay.NoFireOverlayCommon;

public final class ForgeClientBootstrap {
    private ForgeClientBootstrap() {
    }

    public static void init() {
        MinecraftForge.EVENT_BUS.addListener(ForgeClientBootstrap::onRenderBlockScreenEffect);
        ModLoadingContext.get().registerExtensionPoint(
            ConfigScreenHandler.ConfigScreenFactory.class,
            () -> new ConfigScreenHandler.ConfigScreenFactory(ForgeClientBootstrap::createConfigScreen)
        );
    }

    private static Screen createConfigScreen(Minecraft minecraft, Screen parent) {
        return new ForgeConfigScreen(parent);
    }

    private static void onRenderBlockScreenEffect(RenderBlockScreenEffectEvent event) {
        if (event.getOverlayType() != RenderBlockScreenEffectEvent.OverlayType.FIRE) {
            return;
        }

        if (!NoFireOverlayCommon.shouldUseReducedOverlay()) {
            return;
        }

        // Cancelling stops the normal fire overlay, so the reduced one drawn next with the event's
        // pose stack is the only one shown.
        event.setCanceled(true);
        ForgeFireOverlayRenderer.render(event.getPoseStack());
    }
}
