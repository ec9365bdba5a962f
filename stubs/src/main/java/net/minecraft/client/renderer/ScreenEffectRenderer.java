// Stand-in for Minecraft's screen effects (burning, in a wall, under water): vanilla's drawing is
// one line; renderFire runs the mixins at its head first.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.invoke.MethodType;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

import org.spongepowered.asm.mixin.Mixins;

public final class ScreenEffectRenderer {

    private static final String RENDER_FIRE = "renderFire" + MethodType.methodType(void.class,
            PoseStack.class, SubmitNodeCollector.class, TextureAtlasSprite.class).toMethodDescriptorString();

    private ScreenEffectRenderer() {
    }

    public static void renderScreenEffect(String type, PoseStack poseStack, SubmitNodeCollector collector, TextureAtlasSprite fire) {
        if ("fire".equals(type)) {
            renderFire(poseStack, collector, fire);
        } else {
            collector.submitted.add("vanilla " + type + " overlay");
        }
    }

    public static void renderFire(PoseStack poseStack, SubmitNodeCollector collector, TextureAtlasSprite sprite) {
        // Head handlers are called by hand here, whereas real Mixin weaves them into the method.
        if (Mixins.cancelledAtHead(ScreenEffectRenderer.class, RENDER_FIRE, poseStack, collector, sprite)) {
            return;
        }
        collector.submitted.add("vanilla fire overlay");
    }
}
