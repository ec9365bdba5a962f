// Stand-in for Minecraft's key mapping: counts presses until the mod consumes them.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class KeyMapping {

    private final String name;
    private int clickCount;

    /**
     * Only the name is kept; Minecraft's KeyMapping also stores the key type, default key and
     * category.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * One press of the bound key.
     */
    public void click() {
        this.clickCount++;
    }

    public boolean consumeClick() {
        if (this.clickCount == 0) {
            return false;
        }
        this.clickCount--;
        return true;
    }

    public record Category(Identifier id) {

        public static Category register(Identifier id) {
            Category category = new Category(id);
            Minecraft.getInstance().keyCategories.add(category);
            return category;
        }
    }
}
