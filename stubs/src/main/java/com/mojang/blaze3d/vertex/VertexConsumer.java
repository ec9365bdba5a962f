// Stand-in for Minecraft's vertex consumer: keeps each vertex, placed by its matrix, with uv and colour.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Minecraft's VertexConsumer is an interface feeding a buffer; this class instead keeps every
 * pose-transformed vertex in a public list.
 */
public final class VertexConsumer {

    public final List<Vertex> vertices = new ArrayList<>();

    public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        this.vertices.add(new Vertex(pose.transformPosition(new Vector3f(x, y, z))));
        return this;
    }

    public VertexConsumer setUv(float u, float v) {
        this.last().u = u;
        this.last().v = v;
        return this;
    }

    public VertexConsumer setColor(int color) {
        this.last().color = color;
        return this;
    }

    private Vertex last() {
        return this.vertices.get(this.vertices.size() - 1);
    }

    public static final class Vertex {

        public final Vector3f position;
        public float u;
        public float v;
        public int color;

        private Vertex(Vector3f position) {
            this.position = position;
        }

        @Override
        public String toString() {
            return String.format(Locale.ROOT, "vertex (%.3f, %.3f, %.3f) uv (%.4f, %.4f) color %08X",
                    this.position.x, this.position.y, this.position.z, this.u, this.v, this.color);
        }
    }
}
