// Stand-in for Mixin's configurations: registers each @Inject(at = @At("HEAD")) handler of a
// config's mixin classes for its target method, and runs them when that method starts.
package org.spongepowered.asm.mixin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.main.Main;

import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Unlike Mixin, which rewrites target bytecode as classes load, handlers run here only when target
 * code calls cancelledAtHead itself.
 */
public final class Mixins {

    private static final Map<String, List<Method>> HEAD_HANDLERS = new HashMap<>();

    private Mixins() {
    }

    /**
     * Applies the config's common and client mixins; a target that no method matches fails here.
     */
    public static void addConfiguration(String config) throws Exception {
        JsonObject json = Main.json(config);
        for (String side : List.of("mixins", "client")) {
            for (JsonElement name : json.has(side) ? json.getAsJsonArray(side) : new JsonArray()) {
                Class<?> mixin = Class.forName(json.get("package").getAsString() + "." + name.getAsString());
                for (Method handler : mixin.getDeclaredMethods()) {
                    Inject inject = handler.getAnnotation(Inject.class);
                    if (inject != null) {
                        register(mixin.getAnnotation(Mixin.class), inject, handler);
                    }
                }
            }
        }
    }

    private static void register(Mixin mixin, Inject inject, Method handler) {
        // Mixin also accepts injection points other than HEAD, such as RETURN; this stub throws
        // for them.
        if (Arrays.stream(inject.at()).anyMatch(at -> !at.value().equals("HEAD"))) {
            throw new IllegalStateException("Only HEAD injections are supported: " + handler);
        }
        handler.setAccessible(true);
        for (Class<?> target : mixin.value()) {
            for (String method : inject.method()) {
                if (Arrays.stream(target.getDeclaredMethods()).noneMatch(m -> method.equals(m.getName()
                        + MethodType.methodType(m.getReturnType(), m.getParameterTypes()).toMethodDescriptorString()))) {
                    throw new IllegalStateException("No target " + method + " in " + target.getName() + " for " + handler);
                }
                HEAD_HANDLERS.computeIfAbsent(target.getName() + "." + method, key -> new ArrayList<>()).add(handler);
            }
        }
    }

    /**
     * Runs the head handlers of a static target method; true when one cancels it.
     */
    public static boolean cancelledAtHead(Class<?> target, String method, Object... args) {
        for (Method handler : HEAD_HANDLERS.getOrDefault(target.getName() + "." + method, List.of())) {
            CallbackInfo callbackInfo = new CallbackInfo(handler.getAnnotation(Inject.class).cancellable());
            Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
            handlerArgs[args.length] = callbackInfo;
            try {
                // The null receiver allows only static handlers, whereas Mixin merges instance
                // handlers into the target.
                handler.invoke(null, handlerArgs);
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException("Mixin handler failed: " + handler, exception);
            }
            if (callbackInfo.isCancelled()) {
                return true;
            }
        }
        return false;
    }
}
