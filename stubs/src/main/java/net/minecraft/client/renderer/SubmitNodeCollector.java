// Stand-in for Minecraft's render submission: keeps what was submitted, and the vertices of
// custom geometry, for the client to print.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

public final class SubmitNodeCollector {

    public final List<String> submitted = new ArrayList<>();
    public final VertexConsumer vertices = new VertexConsumer();

    public void submitCustomGeometry(PoseStack poseStack, String renderType, CustomGeometryRenderer renderer) {
        this.submitted.add("geometry " + renderType);
        renderer.render(poseStack.last(), this.vertices);
    }

    @FunctionalInterface
    public interface CustomGeometryRenderer {

        void render(PoseStack.Pose pose, VertexConsumer vertexConsumer);
    }
}
