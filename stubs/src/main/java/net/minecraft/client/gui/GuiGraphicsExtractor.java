// Stand-in for Minecraft's GUI drawing: keeps a line for each draw call, with its place, size and
// colour, for the client to print.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class GuiGraphicsExtractor {

    public final List<String> calls = new ArrayList<>();

    public void centeredText(Font font, Component text, int x, int y, int color) {
        this.add("text \"%s\" centred at %d,%d color %08X", text.getString(), x, y, color);
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        this.add("fill %d,%d size %dx%d color %08X", x0, y0, x1 - x0, y1 - y0, color);
    }

    public void fillGradient(int x0, int y0, int x1, int y1, int topColor, int bottomColor) {
        this.add("gradient %d,%d size %dx%d color %08X to %08X", x0, y0, x1 - x0, y1 - y0, topColor, bottomColor);
    }

    public void enableScissor(int x0, int y0, int x1, int y1) {
        this.add("scissor %d,%d size %dx%d", x0, y0, x1 - x0, y1 - y0);
    }

    public void disableScissor() {
        this.add("scissor off");
    }

    public TextureAtlasSprite getSprite(Identifier name) {
        return Minecraft.getInstance().sprites.get(name);
    }

    public void blitSprite(String pipeline, TextureAtlasSprite sprite, int x, int y, int width, int height, int color) {
        this.add("sprite %s at %d,%d size %dx%d color %08X", sprite, x, y, width, height, color);
    }

    /**
     * Every draw method here only records a formatted line, whereas the game's GUI drawing
     * actually renders.
     */
    private void add(String format, Object... args) {
        this.calls.add(String.format(Locale.ROOT, format, args));
    }
}
