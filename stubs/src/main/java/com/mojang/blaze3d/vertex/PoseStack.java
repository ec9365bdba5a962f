// Stand-in for Minecraft's pose stack: one pose, whose matrix starts as the identity.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public final class PoseStack {

    /**
     * One fixed pose; Minecraft's stack pushes and pops poses.
     */
    private final Pose pose = new Pose();

    public Pose last() {
        return this.pose;
    }

    public static final class Pose {

        private final Matrix4f matrix = new Matrix4f();

        public Matrix4f pose() {
            return this.matrix;
        }
    }
}
