// Stand-in for the game client's state: the player, the open screen, the window size, the key
// mappings and the block atlas.
package net.minecraft.client;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.resources.Identifier;

public final class Minecraft {

    private static Minecraft instance;

    public final Path gameDirectory;
    public final Font font = new Font();
    public final Gui gui = new Gui();
    public final Map<String, KeyMapping> keyMappings = new LinkedHashMap<>();
    public final List<KeyMapping.Category> keyCategories = new ArrayList<>();
    public final Map<Identifier, TextureAtlasSprite> sprites = Map.of(ModelBakery.FIRE_1, new TextureAtlasSprite(
            Identifier.withDefaultNamespace("textures/atlas/blocks.png"), ModelBakery.FIRE_1, 0.25F, 0.28125F, 0.5F, 0.53125F));
    /** Non-null while in a world. */
    public Object player;
    public int width = 854;
    public int height = 480;

    public Minecraft(Path gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public final class Gui {

        private Screen screen;

        public Screen screen() {
            return this.screen;
        }

        /**
         * Unlike Minecraft.setScreen, this neither calls removed() on the old screen nor swaps
         * null for the title screen outside a world.
         */
        public void setScreen(Screen screen) {
            this.screen = screen;
            if (screen != null) {
                screen.init(Minecraft.this, Minecraft.this.width, Minecraft.this.height);
            }
        }
    }
}
