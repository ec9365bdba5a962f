// Stand-in for Minecraft's model bakery: the fire sprite's name.
package net.minecraft.client.resources.model;

import net.minecraft.resources.Identifier;

public final class ModelBakery {

    public static final Identifier FIRE_1 = Identifier.withDefaultNamespace("block/fire_1");

    private ModelBakery() {
    }
}
