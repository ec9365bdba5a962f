// Stand-in for Minecraft's render types, named only.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {

    private RenderTypes() {
    }

    public static String fireScreenEffect(Identifier atlas) {
        return "fire_screen_effect " + atlas;
    }
}
