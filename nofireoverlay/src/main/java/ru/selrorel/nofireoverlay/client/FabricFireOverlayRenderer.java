/*
 * Draws the reduced fire effect as two small translucent textured quads, one on each side of the
 * view. It takes a fresh config snapshot on every call, so values saved from the config screen
 * apply on the next frame, and submits the geometry through the collector using the fire sprite's
 * atlas UVs.
 */
package ru.selrorel.nofireoverlay.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.ARGB;

import org.joml.Matrix4f;

import ru.selrorel.nofireoverlay.FireOverlayConfig;
import ru.selrorel.nofireoverlay.NoFireOverlayCommon;

public final class FabricFireOverlayRenderer {

    private FabricFireOverlayRenderer() {
    }

    public static void render(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, TextureAtlasSprite sprite) {
        FireOverlayConfig config = NoFireOverlayCommon.getConfigSnapshot();
        float u0 = sprite.getU0();
        float u1 = sprite.getU1();
        float v0 = sprite.getV0();
        float v1 = sprite.getV1();

        float opacity = (float) config.opacity;
        float quadWidth = (float) config.width;
        float quadHeight = (float) config.height;
        float spread = (float) config.spread;
        // Offsets the quad base by its height, e.g. height 0.28 puts the bottom at -0.50.
        float bottomY = -0.78F + quadHeight;
        int color = ARGB.colorFromFloat(opacity, 1.0F, 1.0F, 1.0F);

        submitNodeCollector.submitCustomGeometry(poseStack, RenderTypes.fireScreenEffect(sprite.atlasLocation()), (pose, vertexConsumer) -> {
            for (int side = 0; side < 2; side++) {
                // Side 0 shifts left by spread and turns by +6 degrees, side 1 shifts right and
                // turns by -6, so the two quads mirror each other.
                float direction = side == 0 ? -1.0F : 1.0F;
                Matrix4f modelPose = new Matrix4f();
                modelPose.set(pose.pose());
                modelPose.translate(direction * spread, bottomY, 0.0F);
                modelPose.rotateY((float) Math.toRadians(direction * -6.0D));

                // U runs from u1 at -width to u0 at +width, so the texture is flipped horizontally
                // on each quad.
                vertexConsumer.addVertex(modelPose, -quadWidth, 0.0F, -0.5F).setUv(u1, v1).setColor(color);
                vertexConsumer.addVertex(modelPose, quadWidth, 0.0F, -0.5F).setUv(u0, v1).setColor(color);
                vertexConsumer.addVertex(modelPose, quadWidth, quadHeight, -0.5F).setUv(u0, v0).setColor(color);
                vertexConsumer.addVertex(modelPose, -quadWidth, quadHeight, -0.5F).setUv(u1, v0).setColor(color);
            }
        });
    }
}
