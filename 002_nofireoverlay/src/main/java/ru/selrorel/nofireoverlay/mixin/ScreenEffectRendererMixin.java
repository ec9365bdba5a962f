package ru.selrorel.nofireoverlay.mixin;

import net.minecraft.class_1058;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.selrorel.nofireoverlay.NoFireOverlayCommon;
import ru.selrorel.nofireoverlay.client.FabricFireOverlayRenderer;

/**
 * Replaces the vanilla fire overlay when the reduced overlay is enabled.
 */
@Mixin(class_4603.class)
public abstract class ScreenEffectRendererMixin {
    @Inject(
        method = "method_23070(Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;Lnet/minecraft/class_1058;)V",
        at = @At("HEAD"),
        cancellable = true
    )
    private static void nofireoverlay$renderCustomFire(
        class_4587 poseStack,
        class_4597 multiBufferSource,
        class_1058 textureAtlasSprite,
        CallbackInfo callbackInfo
    ) {
        // When disabled, the vanilla method runs unchanged.
        if (!NoFireOverlayCommon.shouldUseReducedOverlay()) {
            return;
        }

        // Cancelling at HEAD skips the vanilla drawing entirely, so only the custom quads appear.
        callbackInfo.cancel();
        FabricFireOverlayRenderer.render(poseStack, multiBufferSource, textureAtlasSprite);
    }
}
