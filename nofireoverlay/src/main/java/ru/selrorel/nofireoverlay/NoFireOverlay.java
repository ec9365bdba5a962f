/*
 * Common mod entry point: its constructor hands the game directory and logger to the shared setup,
 * then logs that startup finished.
 */
package ru.selrorel.nofireoverlay;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.Logger;

@Mod("nofireoverlay")
public class NoFireOverlay {
    public static final Logger LOGGER = LogUtils.getLogger();

    public NoFireOverlay(IEventBus modEventBus, ModContainer modContainer) {
        // Shared setup runs before the log line, so the message appears only if it returned
        // without throwing.
        NoFireOverlayCommon.init(FMLPaths.GAMEDIR.get(), LOGGER);
        LOGGER.info("{} initialized", NoFireOverlayCommon.MOD_NAME);
    }
}
