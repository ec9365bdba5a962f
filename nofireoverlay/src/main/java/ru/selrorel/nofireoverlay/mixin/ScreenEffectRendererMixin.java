/*
 * Mixin that replaces the fire overlay: at the start of ScreenEffectRenderer.renderFire it checks
 * NoFireOverlayCommon and, when the reduced overlay is on, draws FabricFireOverlayRenderer's quads
 * instead.
 */
package ru.selrorel.nofireoverlay.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.selrorel.nofireoverlay.NoFireOverlayCommon;
import ru.selrorel.nofireoverlay.client.FabricFireOverlayRenderer;

@Mixin(ScreenEffectRenderer.class)
public abstract class ScreenEffectRendererMixin {
    @Inject(
        method = "renderFire(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;Lnet/minecraft/client/renderer/texture/TextureAtlasSprite;)V",
        at = @At("HEAD"),
        cancellable = true
    )
    private static void nofireoverlay$renderCustomFire(
        PoseStack poseStack,
        SubmitNodeCollector submitNodeCollector,
        TextureAtlasSprite textureAtlasSprite,
        CallbackInfo callbackInfo
    ) {
        // When the reduced overlay is off, Minecraft's own renderFire body runs unchanged.
        if (!NoFireOverlayCommon.shouldUseReducedOverlay()) {
            return;
        }

        // Cancelling at HEAD skips the whole renderFire body, so only the custom quads are drawn.
        callbackInfo.cancel();
        FabricFireOverlayRenderer.render(poseStack, submitNodeCollector, textureAtlasSprite);
    }
}
