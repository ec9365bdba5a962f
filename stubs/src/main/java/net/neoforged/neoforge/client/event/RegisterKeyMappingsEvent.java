// Stand-in for NeoForge's key mapping registration: adds to the client's key mappings.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public final class RegisterKeyMappingsEvent {

    private final Minecraft minecraft;

    public RegisterKeyMappingsEvent(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void registerCategory(KeyMapping.Category category) {
        this.minecraft.keyCategories.add(category);
    }

    public void register(KeyMapping mapping) {
        this.minecraft.keyMappings.put(mapping.getName(), mapping);
    }
}
