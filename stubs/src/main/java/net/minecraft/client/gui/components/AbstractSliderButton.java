// Stand-in for Minecraft's slider: a 0..1 position that the subclass turns into a value and a label.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {

    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    /**
     * A drag to the position, kept within 0..1.
     */
    public void setValue(double position) {
        // Applies even an unchanged position; Minecraft applies only a change.
        this.value = Math.max(0.0D, Math.min(1.0D, position));
        this.applyValue();
        this.updateMessage();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics) {
        super.extractRenderState(graphics);
        int handleX = this.x + (int) (this.value * (this.width - 8));
        graphics.fill(handleX, this.y, handleX + 8, this.y + this.height, 0xFFA0A0A0);
    }
}
