/*
 * Handles the two ways of asking for the config screen, a key mapping and the nofireoverlay client
 * command with an optional open literal. Both set a shared pending flag that onClientTick turns
 * into an actual screen open.
 */
package ru.selrorel.nofireoverlay.client;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

public final class FabricNoFireOverlayRuntimeController {
    private static final class_304.class_11900 NOFIREOVERLAY_CATEGORY = class_304.class_11900.method_74698(
        class_2960.method_60656("nofireoverlay.key.category"));
    private static final class_304 OPEN_CONFIG_KEY = new class_304(
        "nofireoverlay.key.open_config",
        class_3675.class_307.field_1668,
        -1,
        NOFIREOVERLAY_CATEGORY
    );

    /**
     * Shared by the command and the key; cleared once the screen opens or when field_1724 is null.
     */
    private static boolean pendingConfigOpen;

    private FabricNoFireOverlayRuntimeController() {
    }

    public static void registerKeyMappings(Consumer<class_304> registrar) {
        registrar.accept(OPEN_CONFIG_KEY);
    }

    public static LiteralArgumentBuilder<FabricClientCommandSource> buildRootCommand() {
        return ClientCommandManager.literal("nofireoverlay")
            .executes(context -> openConfig())
            .then(ClientCommandManager.literal("open").executes(context -> openConfig()));
    }

    public static void onClientTick(class_310 minecraft) {
        // With field_1724 null, any request is dropped instead of being kept for later.
        if (minecraft.field_1724 == null) {
            pendingConfigOpen = false;
            return;
        }

        // Loops until method_1436 returns false, so several presses in one tick still open one
        // screen.
        while (OPEN_CONFIG_KEY.method_1436()) {
            pendingConfigOpen = true;
        }

        // Wait until no other screen (e.g. chat) is open before showing the config screen
        if (pendingConfigOpen && minecraft.field_1755 == null) {
            pendingConfigOpen = false;
            minecraft.method_1507(new FabricNoFireOverlayConfigScreen(null));
        }
    }

    private static int openConfig() {
        pendingConfigOpen = true;
        // Brigadier treats the returned count as the command's result; 1 reports success.
        return 1;
    }
}
