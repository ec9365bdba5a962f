/*
 * Lets the player open the config screen from a key that starts unbound or from the nofireoverlay
 * command. Both only set pendingConfigOpen; onClientTick, run at the end of each client tick,
 * opens the screen once a player exists and no other screen is showing, so a command typed in chat
 * opens the screen after the chat screen closes.
 */
package ru.selrorel.nofireoverlay.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

public final class FabricNoFireOverlayRuntimeController {

    private static final KeyMapping.Category NOFIREOVERLAY_CATEGORY = KeyMapping.Category.register(
            Identifier.withDefaultNamespace("nofireoverlay.key.category"));

    private static final KeyMapping OPEN_CONFIG_KEY = new KeyMapping(
            "nofireoverlay.key.open_config",
            InputConstants.Type.KEYSYM,
            InputConstants.UNKNOWN.getValue(),
            NOFIREOVERLAY_CATEGORY
    );

    private static boolean pendingConfigOpen;

    private FabricNoFireOverlayRuntimeController() {
    }

    public static void registerKeyMappings(Consumer<KeyMapping> registrar) {
        registrar.accept(OPEN_CONFIG_KEY);
    }

    public static LiteralArgumentBuilder<FabricClientCommandSource> buildRootCommand() {
        return ClientCommands.literal("nofireoverlay")
                .executes(context -> openConfig())
                .then(ClientCommands.literal("open").executes(context -> openConfig()));
    }

    public static void onClientTick(Minecraft minecraft) {
        // With no player, any pending request is dropped so it cannot fire later on joining a
        // world.
        if (minecraft.player == null) {
            pendingConfigOpen = false;
            return;
        }

        // Drains all queued presses; several presses in one tick still open one screen.
        while (OPEN_CONFIG_KEY.consumeClick()) {
            pendingConfigOpen = true;
        }

        if (pendingConfigOpen && minecraft.gui.screen() == null) {
            pendingConfigOpen = false;
            minecraft.gui.setScreen(new FabricNoFireOverlayConfigScreen(null));
        }
    }

    private static int openConfig() {
        pendingConfigOpen = true;
        // Returns 1 as the command's success count; the screen opens on a later tick.
        return 1;
    }
}
