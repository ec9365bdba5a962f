/*
 * Settings screen that edits a private working copy of the overlay config through an on/off button
 * and four sliders, shows a live preview beside them, and writes to the shared config only when
 * Done is pressed. init computes the layout from the screen size and stores the preview box, which
 * extractRenderState reads each frame. Reset reopens the screen seeded with defaults; Cancel and
 * Escape return to the parent without saving.
 */
package ru.selrorel.nofireoverlay.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import ru.selrorel.nofireoverlay.FireOverlayConfig;
import ru.selrorel.nofireoverlay.NoFireOverlayCommon;

public class FabricNoFireOverlayConfigScreen extends Screen {

    private final Screen parent;
    /**
     * Working copy edited by the widgets; null until the first init.
     */
    private FireOverlayConfig config;
    /**
     * Seed used instead of the stored config, e.g. the defaults passed by Reset; copied so the
     * caller's object is never edited.
     */
    private final FireOverlayConfig initialConfig;
    private Button enabledButton;
    private int titleY;
    private int previewBoxX;
    private int previewBoxY;
    private int previewBoxWidth;
    private int previewBoxHeight;

    private static final int CAPTION_COLOR = 0xFFB8BEC4;

    public FabricNoFireOverlayConfigScreen(Screen parent) {
        this(parent, null);
    }

    public FabricNoFireOverlayConfigScreen(Screen parent, FireOverlayConfig initialConfig) {
        super(Component.translatable("nofireoverlay.config.title"));
        this.parent = parent;
        this.initialConfig = initialConfig == null ? null : initialConfig.copy();
    }

    @Override
    protected void init() {
        // Made on the first init only, so a resize keeps unsaved slider changes.
        if (this.config == null) {
            this.config = this.initialConfig != null ? this.initialConfig.copy() : NoFireOverlayCommon.getConfigSnapshot();
        }
        final int padding = 16;
        final int columnGap = 14;
        final int sliderSpacing = 22;
        final int blockHeight = 110;

        // The block assumes at least 220 pixels of width, even on a narrower screen.
        final int availableWidth = Math.max(220, this.width - padding * 2);
        // Controls get 56% of the width after the gap, kept within 150..200; e.g. a 427-wide
        // screen gives available 395, 381*56/100=213 capped to 200, and the preview gets min(176,
        // 181)=176, so blockWidth is 390 and blockLeft is 18.
        final int controlsWidth = Math.min(200, Math.max(150, (availableWidth - columnGap) * 56 / 100));
        final int previewWidth = Math.min(176, availableWidth - columnGap - controlsWidth);
        final int blockWidth = previewWidth + columnGap + controlsWidth;
        final int blockLeft = (this.width - blockWidth) / 2;

        final int titleHeight = 30;
        final int footerHeight = 12 + 20;
        final int totalHeight = titleHeight + blockHeight + footerHeight;
        // Centres title, block and footer vertically, but never starts above y 20.
        final int topY = Math.max(20, (this.height - totalHeight) / 2);
        this.titleY = topY + 4;

        final int blockY = topY + titleHeight;
        this.previewBoxX = blockLeft;
        this.previewBoxY = blockY;
        this.previewBoxWidth = previewWidth;
        this.previewBoxHeight = blockHeight;

        final int controlsX = blockLeft + previewWidth + columnGap;

        // Toggling only flips the working copy and relabels the button; nothing is saved here.
        this.enabledButton = this.addRenderableWidget(Button.builder(Component.empty(), button -> {
            this.config.useReducedOverlay = !this.config.useReducedOverlay;
            this.updateEnabledButton();
        }).bounds(controlsX, blockY, controlsWidth, 20).build());
        this.updateEnabledButton();

        // Each slider range equals the matching bound in FireOverlayConfig.clamp, and its setter
        // writes into the working copy as the slider moves.
        this.addRenderableWidget(new ValueSlider(controlsX, blockY + 24, controlsWidth, 20,
                "nofireoverlay.config.opacity", this.config.opacity, 0.02D, 0.60D,
                value -> this.config.opacity = value));

        this.addRenderableWidget(new ValueSlider(controlsX, blockY + 24 + sliderSpacing, controlsWidth, 20,
                "nofireoverlay.config.height", this.config.height, 0.12D, 0.75D,
                value -> this.config.height = value));

        this.addRenderableWidget(new ValueSlider(controlsX, blockY + 24 + sliderSpacing * 2, controlsWidth, 20,
                "nofireoverlay.config.width", this.config.width, 0.20D, 0.90D,
                value -> this.config.width = value));

        this.addRenderableWidget(new ValueSlider(controlsX, blockY + 24 + sliderSpacing * 3, controlsWidth, 20,
                "nofireoverlay.config.spread", this.config.spread, 0.12D, 0.70D,
                value -> this.config.spread = value));

        final int buttonY = blockY + blockHeight + 12;
        final int buttonGap = 6;
        // Three buttons share the block width; Done takes the remainder, e.g. a 391-wide block
        // gives 126 for Reset and Cancel and 127 for Done, so no gap is left at the right edge.
        final int buttonWidth = (blockWidth - buttonGap * 2) / 3;

        // Reset does not save; the defaults reach the stored config only if Done is pressed on the
        // new screen.
        this.addRenderableWidget(Button.builder(Component.translatable("nofireoverlay.config.reset"), button ->
                this.minecraft.gui.setScreen(new FabricNoFireOverlayConfigScreen(this.parent, FireOverlayConfig.defaults())))
                .bounds(blockLeft, buttonY, buttonWidth, 20).build());

        this.addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, button ->
                this.minecraft.gui.setScreen(this.parent))
                .bounds(blockLeft + buttonWidth + buttonGap, buttonY, buttonWidth, 20).build());

        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> {
            NoFireOverlayCommon.saveConfig(this.config);
            this.minecraft.gui.setScreen(this.parent);
        }).bounds(blockLeft + (buttonWidth + buttonGap) * 2, buttonY, blockWidth - (buttonWidth + buttonGap) * 2, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // super runs first so the title, caption and preview are drawn after it.
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.centeredText(this.font, this.title, this.width / 2, this.titleY, 0xFFFFFFFF);

        guiGraphics.centeredText(this.font, Component.translatable("nofireoverlay.config.preview"),
                this.previewBoxX + this.previewBoxWidth / 2, this.previewBoxY - 11, CAPTION_COLOR);
        // Passes the working copy, so the preview follows unsaved slider moves.
        FireOverlayPreview.render(guiGraphics, this.font, this.config, this.previewBoxX, this.previewBoxY,
                this.previewBoxWidth, this.previewBoxHeight);
    }

    @Override
    public void onClose() {
        // Escape goes back to the parent without saving, just like Cancel.
        this.minecraft.gui.setScreen(this.parent);
    }

    private void updateEnabledButton() {
        this.enabledButton.setMessage(CommonComponents.optionStatus(
                Component.translatable("nofireoverlay.config.enabled"), this.config.useReducedOverlay));
    }

    private interface ValueSetter {

        void set(double value);
    }

    /**
     * Slider whose internal value runs 0..1 and is mapped linearly onto min..max for its label and
     * setter.
     */
    private final class ValueSlider extends AbstractSliderButton {

        private final String translationKey;
        private final double min;
        private final double max;
        private final ValueSetter setter;

        private ValueSlider(int x, int y, int width, int height, String translationKey, double currentValue,
                double min, double max, ValueSetter setter) {
            // Converts the starting value to a slider position, e.g. opacity 0.12 in 0.02..0.60
            // gives 0.10/0.58 ≈ 0.172.
            super(x, y, width, height, Component.empty(), normalize(currentValue, min, max));
            this.translationKey = translationKey;
            this.min = min;
            this.max = max;
            this.setter = setter;
            // Called here so the label shows the value before the slider is first moved.
            this.updateMessage();
        }

        @Override
        protected void updateMessage() {
            double currentValue = this.denormalize();
            // The label shows the real value as a percent, not the slider position, e.g. height
            // 0.28 reads 28%.
            int percent = (int) Math.round(currentValue * 100.0D);
            this.setMessage(Component.literal(Component.translatable(this.translationKey).getString() + ": " + percent + "%"));
        }

        @Override
        protected void applyValue() {
            this.setter.set(this.denormalize());
        }

        private double denormalize() {
            return this.min + this.value * (this.max - this.min);
        }

        private static double normalize(double value, double min, double max) {
            return (value - min) / (max - min);
        }
    }
}
