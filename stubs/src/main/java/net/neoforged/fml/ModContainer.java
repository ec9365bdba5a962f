// Stand-in for NeoForge's mod container: the mod's extension points.
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;

public final class ModContainer {

    private final Map<Class<?>, Object> extensionPoints = new HashMap<>();

    public <T> void registerExtensionPoint(Class<T> type, T extension) {
        this.extensionPoints.put(type, extension);
    }

    public <T> T getExtensionPoint(Class<T> type) {
        return type.cast(this.extensionPoints.get(type));
    }
}
