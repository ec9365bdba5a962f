// Stand-in for Fabric's key mapping registration: adds to the client's key mappings.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public final class KeyMappingHelper {

    private KeyMappingHelper() {
    }

    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        // A repeated name replaces the old mapping here; Fabric throws instead.
        Minecraft.getInstance().keyMappings.put(mapping.getName(), mapping);
        return mapping;
    }
}
