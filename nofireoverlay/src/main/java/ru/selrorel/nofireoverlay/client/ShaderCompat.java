package ru.selrorel.nofireoverlay.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.Supplier;

/**
 * Handles shader lookups across Minecraft releases that move the {@code POSITION_TEX_COLOR} shader
 * between {@code GameRenderer} and {@code CoreShaders}.
 */
public final class ShaderCompat {
    /**
     * Resolved once when the class initializes; null means neither lookup succeeded, and every
     * later call then throws instead of retrying.
     */
    private static final Supplier<?> POSITION_TEX_COLOR = findPositionTexColorShader();

    private ShaderCompat() {
    }

    /**
     * Sets the {@code POSITION_TEX_COLOR} shader on {@link RenderSystem} using whichever API is
     * available in the current game version.
     *
     * @throws IllegalStateException if no compatible shader accessor can be resolved.
     */
    public static void setPositionTexColorShader() {
        if (POSITION_TEX_COLOR == null) {
            throw new IllegalStateException("Failed to resolve POSITION_TEX_COLOR shader");
        }

        RenderSystem.setShader(cast(POSITION_TEX_COLOR));
    }

    /**
     * Unchecked: the element type is unknown here, so the cast only satisfies the compiler for
     * setShader.
     */
    @SuppressWarnings("unchecked")
    private static <T> Supplier<T> cast(Supplier<?> supplier) {
        return (Supplier<T>) supplier;
    }

    private static Supplier<?> findPositionTexColorShader() {
        try {
            Class<?> coreShadersClass = Class.forName("net.minecraft.client.renderer.CoreShaders");
            Field field = coreShadersClass.getDeclaredField("POSITION_TEX_COLOR");
            // A null receiver works only because the field is static; a non-static field would
            // throw and fall through to the GameRenderer lookup.
            Object value = field.get(null);
            if (value instanceof Supplier) {
                return (Supplier<?>) value;
            }

            // A plain shader value is wrapped so both lookups yield a Supplier, returning the same
            // object on every call.
            return () -> value;
        } catch (ReflectiveOperationException ignored) {
            // Fallback handled below
        }

        try {
            Class<?> gameRendererClass = Class.forName("net.minecraft.client.renderer.GameRenderer");
            Method shaderMethod = gameRendererClass.getDeclaredMethod("getPositionTexColorShader");
            // The method is resolved now but invoked on each get, so every call returns the shader
            // current at that moment.
            return () -> {
                try {
                    return shaderMethod.invoke(null);
                } catch (ReflectiveOperationException exception) {
                    throw new IllegalStateException("Failed to invoke GameRenderer#getPositionTexColorShader", exception);
                }
            };
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }
}
