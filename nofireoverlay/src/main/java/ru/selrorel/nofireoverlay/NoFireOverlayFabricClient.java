/*
 * Fabric client entry point: it loads the config from the game directory, then registers the
 * open-config key, an end-of-tick handler that opens the config screen, and the client command,
 * and finally logs that setup finished.
 */
package ru.selrorel.nofireoverlay;

import com.mojang.logging.LogUtils;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;

import ru.selrorel.nofireoverlay.client.FabricNoFireOverlayRuntimeController;

public final class NoFireOverlayFabricClient implements ClientModInitializer {

    public static final Logger LOGGER = LogUtils.getLogger();

    @Override
    public void onInitializeClient() {
        // Runs before the other registrations so the config path and logger exist before any tick
        // or command reads the config.
        NoFireOverlayCommon.init(FabricLoader.getInstance().getGameDir(), LOGGER);
        FabricNoFireOverlayRuntimeController.registerKeyMappings(KeyMappingHelper::registerKeyMapping);
        ClientTickEvents.END_CLIENT_TICK.register(FabricNoFireOverlayRuntimeController::onClientTick);
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                dispatcher.register(FabricNoFireOverlayRuntimeController.buildRootCommand()));
        LOGGER.info("{} initialized on Fabric", NoFireOverlayCommon.MOD_NAME);
    }
}
