/*
 * Draws a replacement fire overlay from the current config: two quads of the given fire sprite,
 * one moved left and one moved right by spread, each tilted six degrees, sized by width and height
 * and tinted with the configured opacity.
 */
package ru.selrorel.nofireoverlay.client;

import net.minecraft.class_1058;
import net.minecraft.class_12249;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_7833;
import net.minecraft.class_9848;

import org.joml.Matrix4f;

import ru.selrorel.nofireoverlay.FireOverlayConfig;
import ru.selrorel.nofireoverlay.NoFireOverlayCommon;

public final class FabricFireOverlayRenderer {
    private FabricFireOverlayRenderer() {
    }

    public static void render(class_4587 poseStack, class_4597 multiBufferSource, class_1058 sprite) {
        // One snapshot is read per call, so both quads use the same values.
        FireOverlayConfig config = NoFireOverlayCommon.getConfigSnapshot();
        float minU = sprite.method_4594();
        float maxU = sprite.method_4577();
        float minV = sprite.method_4593();
        float maxV = sprite.method_4575();
        float alpha = (float) config.opacity;
        float quadWidth = (float) config.width;
        float quadHeight = (float) config.height;
        float sideOffset = (float) config.spread;
        // The quad's base sits at -0.78 + height and its top one height higher; with height 0.40
        // the base is at -0.38 and the top at 0.02.
        float bottomOffset = -0.78F + quadHeight;

        int color = class_9848.method_61318(alpha, 1.0F, 1.0F, 1.0F);
        class_4588 vertexConsumer = multiBufferSource.method_73477(
            class_12249.method_75942(sprite.method_45852()));

        for (int i = 0; i < 2; i++) {
            poseStack.method_22903();
            // side is -1 and then +1, so the first quad moves to -spread and turns +6 degrees, and
            // the second moves to +spread and turns -6 degrees, mirroring each other.
            float side = (i == 0) ? -1.0F : 1.0F;
            poseStack.method_46416(side * sideOffset, bottomOffset, 0.0F);
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(side * -6.0F));

            Matrix4f matrix = poseStack.method_23760().method_23761();
            // The corner at -quadWidth takes maxU and the one at +quadWidth takes minU, so the
            // sprite is flipped left to right on each quad.
            vertexConsumer.method_22918(matrix, -quadWidth, 0.0F, -0.5F).method_22913(maxU, maxV).method_39415(color);
            vertexConsumer.method_22918(matrix, quadWidth, 0.0F, -0.5F).method_22913(minU, maxV).method_39415(color);
            vertexConsumer.method_22918(matrix, quadWidth, quadHeight, -0.5F).method_22913(minU, minV).method_39415(color);
            vertexConsumer.method_22918(matrix, -quadWidth, quadHeight, -0.5F).method_22913(maxU, minV).method_39415(color);
            poseStack.method_22909();
        }
    }
}
