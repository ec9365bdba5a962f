/*
 * Client-only mod entry that wires a key binding, a client command, a tick handler, a fire overlay
 * replacement and the config screen factory. Both the key and the command only set
 * pendingConfigOpen, and onClientTick opens the screen once a player exists and no other screen is
 * shown. When the shared config asks for the reduced overlay, the vanilla fire overlay event is
 * cancelled and FabricFireOverlayRenderer draws with the FIRE_1 sprite.
 */
package ru.selrorel.nofireoverlay;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderBlockScreenEffectEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

import ru.selrorel.nofireoverlay.client.FabricFireOverlayRenderer;
import ru.selrorel.nofireoverlay.client.NeoForgeConfigScreen;

@Mod(value = "nofireoverlay", dist = Dist.CLIENT)
public class NoFireOverlayClient {
    private static final KeyMapping.Category KEY_CATEGORY = new KeyMapping.Category(Identifier.withDefaultNamespace("nofireoverlay.key.category"));
    /**
     * Starts unbound (InputConstants.UNKNOWN), so the user must assign a key in the controls menu
     * before it does anything.
     */
    private static final KeyMapping OPEN_CONFIG_KEY = new KeyMapping(
            "nofireoverlay.key.open_config",
            InputConstants.Type.KEYSYM,
            InputConstants.UNKNOWN.getValue(),
            KEY_CATEGORY
    );
    // Opening is deferred to the client tick, once no other screen is shown.
    private static boolean pendingConfigOpen;

    public NoFireOverlayClient(IEventBus modEventBus, ModContainer container) {
        // Key mappings are a mod-bus event, while rendering, ticks and commands come from the game
        // bus.
        modEventBus.addListener(NoFireOverlayClient::onRegisterKeyMappings);
        NeoForge.EVENT_BUS.addListener(NoFireOverlayClient::onRenderBlockScreenEffect);
        NeoForge.EVENT_BUS.addListener(NoFireOverlayClient::onClientTick);
        NeoForge.EVENT_BUS.addListener(NoFireOverlayClient::onRegisterClientCommands);
        // The screen opened from the mod list gets that list as its parent, so Cancel and Done
        // return there.
        container.registerExtensionPoint(IConfigScreenFactory.class, (minecraft, screen) -> new NeoForgeConfigScreen(screen));
    }

    private static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.registerCategory(KEY_CATEGORY);
        event.register(OPEN_CONFIG_KEY);
    }

    private static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        // Both "/nofireoverlay" and "/nofireoverlay open" go through openConfig.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("nofireoverlay")
                .executes(context -> openConfig())
                .then(Commands.literal("open").executes(context -> openConfig()));
        event.getDispatcher().register(root);
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        // With no player loaded, any pending request is dropped so it cannot pop up later on
        // joining a world.
        if (minecraft.player == null) {
            pendingConfigOpen = false;
            return;
        }

        // consumeClick yields one queued press per call, so looping drains them all and several
        // presses collapse into one open request.
        while (OPEN_CONFIG_KEY.consumeClick()) {
            pendingConfigOpen = true;
        }

        // While another screen is shown the flag stays set and the check repeats every tick.
        if (pendingConfigOpen && minecraft.gui.screen() == null) {
            pendingConfigOpen = false;
            // A null parent means closing the screen returns straight to gameplay.
            minecraft.gui.setScreen(new NeoForgeConfigScreen(null));
        }
    }

    /**
     * Returns 1, the success count Brigadier expects from a command.
     */
    private static int openConfig() {
        pendingConfigOpen = true;
        return 1;
    }

    private static void onRenderBlockScreenEffect(RenderBlockScreenEffectEvent event) {
        // Water, in-wall and other overlays keep their vanilla rendering.
        if (event.getOverlayType() != RenderBlockScreenEffectEvent.OverlayType.FIRE) {
            return;
        }

        if (!NoFireOverlayCommon.shouldUseReducedOverlay()) {
            return;
        }

        // Cancelling suppresses the vanilla fire overlay, and the custom renderer draws into the
        // same pose stack and node collector instead.
        event.setCanceled(true);
        FabricFireOverlayRenderer.render(
                event.getPoseStack(),
                event.getSubmitNodeCollector(),
                event.getSprites().get(ModelBakery.FIRE_1)
        );
    }
}
