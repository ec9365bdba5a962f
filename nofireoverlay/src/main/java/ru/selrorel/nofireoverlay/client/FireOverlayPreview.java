/*
 * Draws a small mock-up of the reduced fire effect inside a framed box on the config screen. It
 * paints a frame, bezel and sky gradient, then either an off caption or a crosshair plus two fire
 * sprites whose size, gap and alpha come from the config values. It reads only its arguments, so
 * the screen can pass an unsaved working copy every frame.
 */
package ru.selrorel.nofireoverlay.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.network.chat.Component;
import net.minecraft.util.ARGB;

import ru.selrorel.nofireoverlay.FireOverlayConfig;

public final class FireOverlayPreview {

    // Same ranges as the sliders in FabricNoFireOverlayConfigScreen.
    private static final double OPACITY_MIN = 0.02D;
    private static final double OPACITY_MAX = 0.60D;
    private static final double HEIGHT_MIN = 0.12D;
    private static final double HEIGHT_MAX = 0.75D;
    private static final double WIDTH_MIN = 0.20D;
    private static final double WIDTH_MAX = 0.90D;
    private static final double SPREAD_MIN = 0.12D;
    private static final double SPREAD_MAX = 0.70D;

    private static final int FRAME = 0xFF000000;
    private static final int BEZEL = 0xFF3C444C;
    private static final int SKY_TOP = 0xFF2A333D;
    private static final int SKY_BOTTOM = 0xFF13171C;
    private static final int CROSSHAIR = 0x55C8C8C8;
    private static final int CAPTION_OFF = 0xFF9AA0A6;

    private FireOverlayPreview() {
    }

    public static void render(GuiGraphicsExtractor guiGraphics, Font font, FireOverlayConfig config, int x, int y, int width, int height) {
        guiGraphics.fill(x, y, x + width, y + height, FRAME);
        guiGraphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, BEZEL);

        final int innerX = x + 2;
        final int innerY = y + 2;
        final int innerWidth = width - 4;
        final int innerHeight = height - 4;
        // Boxes 4 pixels or less in either direction have no room inside the bezel, so only the
        // frame is drawn.
        if (innerWidth <= 0 || innerHeight <= 0) {
            return;
        }

        guiGraphics.fillGradient(innerX, innerY, innerX + innerWidth, innerY + innerHeight, SKY_TOP, SKY_BOTTOM);

        if (!config.useReducedOverlay) {
            final Component offLabel = Component.translatable("nofireoverlay.config.preview.off");
            guiGraphics.centeredText(font, offLabel, innerX + innerWidth / 2,
                    innerY + (innerHeight - font.lineHeight) / 2, CAPTION_OFF);
            return;
        }

        drawCrosshair(guiGraphics, innerX + innerWidth / 2, innerY + innerHeight / 2);

        // If the sprite lookup returns null, the preview stops after sky and crosshair.
        final TextureAtlasSprite fireSprite = guiGraphics.getSprite(ModelBakery.FIRE_1);
        if (fireSprite == null) {
            return;
        }

        // Each setting becomes a 0..1 factor within its slider range, clamped so values outside
        // the range map to the nearest end.
        final double widthFactor = normalize(config.width, WIDTH_MIN, WIDTH_MAX);
        final double heightFactor = normalize(config.height, HEIGHT_MIN, HEIGHT_MAX);
        final double spreadFactor = normalize(config.spread, SPREAD_MIN, SPREAD_MAX);
        final float alpha = (float) clamp(config.opacity, OPACITY_MIN, OPACITY_MAX);

        // Defaults on a 172x106 inner box: width factor 0.543 gives round(172*0.301)=52, height
        // factor 0.254 gives round(106*0.360)=38, spread factor 0.517 gives halfSpread
        // round(172*0.267)=46.
        final int flameWidth = (int) Math.round(innerWidth * (0.16D + 0.26D * widthFactor));
        final int flameHeight = (int) Math.round(innerHeight * (0.22D + 0.55D * heightFactor));
        final int halfSpread = (int) Math.round(innerWidth * (0.07D + 0.38D * spreadFactor));

        final int centerX = innerX + innerWidth / 2;
        // Flames stand on the bottom edge of the inner box and grow upward.
        final int top = innerY + innerHeight - flameHeight;
        final int color = ARGB.colorFromFloat(alpha, 1.0F, 1.0F, 1.0F);

        // Clip the flame to the preview so oversized sprites cannot spill over the panel border.
        guiGraphics.enableScissor(innerX, innerY, innerX + innerWidth, innerY + innerHeight);
        // Sprites are centred halfSpread either side of centerX, so with the numbers above their
        // left edges are at centerX-72 and centerX+20.
        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, fireSprite,
                centerX - halfSpread - flameWidth / 2, top, flameWidth, flameHeight, color);
        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, fireSprite,
                centerX + halfSpread - flameWidth / 2, top, flameWidth, flameHeight, color);
        guiGraphics.disableScissor();
    }

    private static void drawCrosshair(GuiGraphicsExtractor guiGraphics, int centerX, int centerY) {
        final int arm = 3;
        // Each arm is 7 pixels long, 3 either side of the centre pixel, since the fill end is
        // exclusive.
        guiGraphics.fill(centerX - arm, centerY, centerX + arm + 1, centerY + 1, CROSSHAIR);
        guiGraphics.fill(centerX, centerY - arm, centerX + 1, centerY + arm + 1, CROSSHAIR);
    }

    private static double normalize(double value, double min, double max) {
        return clamp((value - min) / (max - min), 0.0D, 1.0D);
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
