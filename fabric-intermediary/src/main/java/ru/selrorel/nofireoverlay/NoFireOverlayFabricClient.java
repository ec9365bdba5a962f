/*
 * Client entry point for Fabric: it starts the shared NoFireOverlayCommon setup with the game
 * directory and this logger. It then hooks the runtime controller into Fabric's key binding,
 * end-of-tick and client command events, so a key press or the nofireoverlay command can open the
 * config screen.
 */
package ru.selrorel.nofireoverlay;

import com.mojang.logging.LogUtils;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;

import ru.selrorel.nofireoverlay.client.FabricNoFireOverlayRuntimeController;

public final class NoFireOverlayFabricClient implements ClientModInitializer {
    public static final Logger LOGGER = LogUtils.getLogger();

    @Override
    public void onInitializeClient() {
        // Common setup runs before any hook is registered, so the ticks and commands that follow
        // find it already initialized.
        NoFireOverlayCommon.init(FabricLoader.getInstance().getGameDir(), LOGGER);
        FabricNoFireOverlayRuntimeController.registerKeyMappings(KeyBindingHelper::registerKeyBinding);
        // onClientTick runs once after every client tick.
        ClientTickEvents.END_CLIENT_TICK.register(FabricNoFireOverlayRuntimeController::onClientTick);
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
            dispatcher.register(FabricNoFireOverlayRuntimeController.buildRootCommand()));
        LOGGER.info("{} initialized on Fabric", NoFireOverlayCommon.MOD_NAME);
    }
}
