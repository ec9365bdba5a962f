// Stand-in for NeoForge's mod loading: reads the mod id from META-INF/neoforge.mods.toml, builds
// that id's client @Mod classes with the mod bus and container, posts the key mapping and client
// command registrations, and hands the client its ticks, commands, mod list and screen effects.
package net.neoforged.fml;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.commands.CommandSourceStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderBlockScreenEffectEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

public final class ModLoader implements Main.Loader {

    private final Minecraft minecraft;
    private final ModContainer container = new ModContainer();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    private ModLoader(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public static ModLoader load(Minecraft minecraft) throws Exception {
        ClassLoader classLoader = ModLoader.class.getClassLoader();
        Path toml = Main.resourcePath(Objects.requireNonNull(classLoader.getResource("META-INF/neoforge.mods.toml"),
                "No META-INF/neoforge.mods.toml on the class path"));
        // Only the first modId in the file is read, by pattern, unlike NeoForge, which parses the
        // TOML and reads every mod entry.
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(toml));
        if (!modId.find()) {
            throw new IllegalStateException("No modId in " + toml);
        }
        ModLoader loader = new ModLoader(minecraft);
        IEventBus modBus = IEventBus.create();
        // The @Mod classes are found among the classes beside the mods.toml, in name order.
        Path root = toml.getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (String file : files.map(root::relativize).map(Path::toString).filter(f -> f.endsWith(".class")).sorted().toList()) {
                Class<?> type = Class.forName(file.substring(0, file.length() - 6).replace('/', '.'), false, classLoader);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId.group(1)) && List.of(mod.dist()).contains(Dist.CLIENT)) {
                    // Only a public constructor taking exactly an IEventBus and then a
                    // ModContainer is used here, while NeoForge also accepts other orders and
                    // parameter sets, such as one with a Dist or none at all.
                    type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, loader.container);
                }
            }
        }
        modBus.post(new RegisterKeyMappingsEvent(minecraft));
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(loader.dispatcher));
        return loader;
    }

    @Override
    public void tick(Minecraft minecraft) {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    @Override
    public int command(String input) {
        return this.dispatcher.execute(input, new CommandSourceStack());
    }

    @Override
    public Screen configScreen(Screen parent) {
        IConfigScreenFactory factory = this.container.getExtensionPoint(IConfigScreenFactory.class);
        return factory == null ? null : factory.createScreen(this.minecraft, parent);
    }

    @Override
    public boolean cancelsOverlay(String type, PoseStack poseStack, SubmitNodeCollector collector) {
        return NeoForge.EVENT_BUS.post(new RenderBlockScreenEffectEvent(RenderBlockScreenEffectEvent.OverlayType.valueOf(
                type.toUpperCase(Locale.ROOT)), poseStack, collector, this.minecraft.sprites)).isCanceled();
    }
}
