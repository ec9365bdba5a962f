// Stand-in for NeoForge's screen effect event, posted before vanilla draws the effect.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;

/**
 * Extends no event class, unlike NeoForge's, which extends Event and implements ICancellableEvent;
 * here cancelling only sets a flag.
 */
public final class RenderBlockScreenEffectEvent {

    private final OverlayType overlayType;
    private final PoseStack poseStack;
    private final SubmitNodeCollector submitNodeCollector;
    private final Map<Identifier, TextureAtlasSprite> sprites;
    private boolean canceled;

    public RenderBlockScreenEffectEvent(OverlayType overlayType, PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector, Map<Identifier, TextureAtlasSprite> sprites) {
        this.overlayType = overlayType;
        this.poseStack = poseStack;
        this.submitNodeCollector = submitNodeCollector;
        this.sprites = sprites;
    }

    public OverlayType getOverlayType() {
        return this.overlayType;
    }

    public PoseStack getPoseStack() {
        return this.poseStack;
    }

    public SubmitNodeCollector getSubmitNodeCollector() {
        return this.submitNodeCollector;
    }

    public Map<Identifier, TextureAtlasSprite> getSprites() {
        return this.sprites;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return this.canceled;
    }

    public enum OverlayType {
        FIRE,
        BLOCK,
        WATER
    }
}
