// Stand-in game client: loads the mod the way NeoForge or Fabric does, then takes one action a
// line from standard input and prints what happens.
package net.minecraft.client.main;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModLoader;

public final class Main {

    public final Minecraft minecraft;
    private final Loader loader;

    private Main(Minecraft minecraft, Loader loader) {
        this.minecraft = minecraft;
        this.loader = loader;
    }

    /**
     * Arguments: --loader neoforge|fabric, --gameDir DIR (default run).
     */
    public static void main(String[] args) throws Exception {
        // Unlike Minecraft's entry point, which parses its launch options and runs the game, this
        // stub reads one scripted action per line from standard input.
        List<String> options = List.of(args);
        int gameDir = options.indexOf("--gameDir");
        Main client = start(Path.of(gameDir < 0 ? "run" : options.get(gameDir + 1)), options.get(options.indexOf("--loader") + 1));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim());
                try {
                    client.run(line).forEach(System.out::println);
                } catch (RuntimeException exception) {
                    // A malformed action is reported and the client goes on.
                    System.out.println("failed: " + exception);
                }
            }
        }
    }

    public static Main start(Path gameDir, String loaderName) throws Exception {
        Minecraft minecraft = new Minecraft(gameDir);
        return new Main(minecraft, switch (loaderName) {
            case "neoforge" -> ModLoader.load(minecraft);
            case "fabric" -> FabricLoader.load(minecraft);
            default -> throw new IllegalArgumentException("Unknown loader: " + loaderName);
        });
    }

    /**
     * Runs one action and returns what it printed.
     */
    public List<String> run(String line) {
        List<String> out = new ArrayList<>();
        String action = line.trim().split("\\s+")[0];
        String rest = line.trim().substring(action.length()).trim();
        String last = rest.substring(rest.lastIndexOf(' ') + 1);
        String allButLast = rest.substring(0, Math.max(0, rest.lastIndexOf(' ')));
        Screen screen = this.minecraft.gui.screen();
        String before = this.describeScreen();
        switch (action) {
            // The player here is a bare object, not a LocalPlayer as in Minecraft.
            case "join", "leave" -> this.minecraft.player = action.equals("join") ? new Object() : null;
            case "tick" -> this.loader.tick(this.minecraft);
            case "key" -> {
                KeyMapping mapping = this.minecraft.keyMappings.get(rest);
                if (mapping == null) {
                    out.add("no key mapping " + rest);
                } else {
                    mapping.click();
                }
            }
            case "chat" -> {
                try {
                    out.add(rest + " returned " + this.loader.command(rest.replaceFirst("^/", "")));
                } catch (IllegalArgumentException exception) {
                    out.add(exception.getMessage());
                }
            }
            case "modlist" -> {
                Screen modList = new ModListScreen();
                this.minecraft.gui.setScreen(modList);
                Screen config = this.loader.configScreen(modList);
                if (config != null) {
                    this.minecraft.gui.setScreen(config);
                }
            }
            case "click" -> this.widget(rest, false).ifPresentOrElse(AbstractWidget::onClick, () -> out.add("no widget " + rest));
            case "slide" -> this.widget(allButLast, true).ifPresentOrElse(
                    slider -> ((AbstractSliderButton) slider).setValue(Double.parseDouble(last)), () -> out.add("no slider " + allButLast));
            case "esc" -> {
                if (screen != null) {
                    screen.onClose();
                }
            }
            case "resize" -> {
                this.minecraft.width = Integer.parseInt(allButLast);
                this.minecraft.height = Integer.parseInt(last);
                if (screen != null) {
                    screen.init(this.minecraft, this.minecraft.width, this.minecraft.height);
                }
            }
            case "draw" -> {
                GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
                if (screen != null) {
                    screen.extractRenderState(graphics, 0, 0, 0.0F);
                }
                out.addAll(graphics.calls);
            }
            case "overlay" -> {
                PoseStack poseStack = new PoseStack();
                SubmitNodeCollector collector = new SubmitNodeCollector();
                if (!List.of("fire", "block", "water").contains(rest)) {
                    out.add("unknown overlay " + rest);
                } else if (!this.loader.cancelsOverlay(rest, poseStack, collector)) {
                    ScreenEffectRenderer.renderScreenEffect(rest, poseStack, collector, this.minecraft.sprites.get(ModelBakery.FIRE_1));
                }
                out.addAll(collector.submitted);
                collector.vertices.vertices.forEach(vertex -> out.add(vertex.toString()));
            }
            default -> out.add("unknown action: " + action);
        }
        String after = this.describeScreen();
        if (!after.equals(before)) {
            out.add(after);
        }
        if (out.isEmpty()) {
            out.add("done");
        }
        return out;
    }

    /**
     * The open screen's widget whose text is the label, or for a slider starts with it.
     */
    private Optional<AbstractWidget> widget(String label, boolean slider) {
        Screen screen = this.minecraft.gui.screen();
        return screen == null ? Optional.empty() : screen.widgets().stream().filter(widget -> slider
                ? widget instanceof AbstractSliderButton && widget.getMessage().getString().startsWith(label)
                : widget.getMessage().getString().equals(label)).findFirst();
    }

    private String describeScreen() {
        Screen screen = this.minecraft.gui.screen();
        return screen == null ? "screen: none" : "screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString()
                + "\" " + screen.widgets().stream().map(w -> w.getMessage().getString()).collect(Collectors.joining(" | ", "[", "]"));
    }

    /**
     * A class path resource as a path, in a folder or a jar.
     */
    public static Path resourcePath(URL url) throws IOException {
        try {
            URI uri = url.toURI();
            if ("jar".equals(uri.getScheme())) {
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException exception) {
                    // Opened by an earlier lookup.
                }
            }
            return Path.of(uri);
        } catch (URISyntaxException exception) {
            throw new IOException(exception);
        }
    }

    /**
     * A JSON file on the class path.
     */
    public static JsonObject json(String resource) throws IOException {
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) {
                throw new IOException(resource + " is not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static final class ModListScreen extends Screen {

        private ModListScreen() {
            super(Component.literal("Mods"));
        }
    }

    /**
     * What the client asks of the loader that started the mod.
     */
    public interface Loader {

        void tick(Minecraft minecraft);

        /** Runs a client command typed without its slash. */
        int command(String input);

        /** The mod's config screen from the mod list, or null. */
        Screen configScreen(Screen parent);

        /** The loader's hook before vanilla draws a screen effect; true when it cancels vanilla. */
        boolean cancelsOverlay(String type, PoseStack poseStack, SubmitNodeCollector collector);
    }
}
