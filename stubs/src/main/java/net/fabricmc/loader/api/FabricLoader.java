// Stand-in for Fabric's loader: reads fabric.mod.json, applies its mixin configs, runs its client
// entrypoints, fires the client command registration, and hands the client its ticks, commands,
// Mod Menu screen and screen effects.
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.SubmitNodeCollector;

import org.spongepowered.asm.mixin.Mixins;

public final class FabricLoader implements Main.Loader {

    private static FabricLoader instance;

    private final Minecraft minecraft;
    private final List<Object> modMenuEntrypoints = new ArrayList<>();
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();

    private FabricLoader(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * This is null until load runs, whereas Fabric's getInstance always returns the loader.
     */
    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getGameDir() {
        return this.minecraft.gameDirectory;
    }

    public static FabricLoader load(Minecraft minecraft) throws Exception {
        instance = new FabricLoader(minecraft);
        JsonObject mod = Main.json("fabric.mod.json");
        for (JsonElement config : array(mod, "mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        JsonObject entrypoints = mod.has("entrypoints") ? mod.getAsJsonObject("entrypoints") : new JsonObject();
        // Only client and modmenu entrypoints run here; Fabric also runs main entrypoints before
        // the client ones.
        for (JsonElement name : array(entrypoints, "client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
        for (JsonElement name : array(entrypoints, "modmenu")) {
            instance.modMenuEntrypoints.add(create(name));
        }
        // Commands are registered once at load, with null for the registry access. Fabric API
        // fires this callback when the client receives the server's command tree, with a real
        // build context.
        for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.listeners()) {
            callback.register(instance.dispatcher, null);
        }
        return instance;
    }

    private static JsonArray array(JsonObject json, String key) {
        return json.has(key) ? json.getAsJsonArray(key) : new JsonArray();
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    @Override
    public void tick(Minecraft minecraft) {
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(minecraft));
    }

    @Override
    public int command(String input) {
        return this.dispatcher.execute(input, new FabricClientCommandSource() { });
    }

    @Override
    public Screen configScreen(Screen parent) {
        return this.modMenuEntrypoints.isEmpty() ? null
                : ((ModMenuApi) this.modMenuEntrypoints.get(0)).getModConfigScreenFactory().create(parent);
    }

    /**
     * Fabric posts no event here: its hooks are the mixins at renderFire's head.
     */
    @Override
    public boolean cancelsOverlay(String type, PoseStack poseStack, SubmitNodeCollector collector) {
        return false;
    }
}
