// Stand-in for Minecraft's widget: a box with a text, drawn as a fill and a centred label.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {

    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() {
        return this.message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    /**
     * A left click on the widget; plain widgets ignore it.
     */
    public void onClick() {
    }

    public void extractRenderState(GuiGraphicsExtractor graphics) {
        graphics.fill(this.x, this.y, this.x + this.width, this.y + this.height, 0xFF404040);
        graphics.centeredText(Minecraft.getInstance().font, this.message, this.x + this.width / 2,
                this.y + (this.height - 8) / 2, 0xFFFFFFFF);
    }
}
