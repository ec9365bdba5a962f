/*
 * Config editor that works on a private copy of the fire overlay settings: an on/off toggle and
 * four sliders write into that copy, and a live preview is drawn from it every frame. Only Done
 * calls saveConfig; Cancel and Escape return to the parent, dropping edits, and Reset reopens a
 * fresh screen seeded with defaults. init computes the layout and stores the preview box in fields
 * for extractRenderState.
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

public class NeoForgeConfigScreen extends Screen {
    /**
     * Opaque ARGB colour for the preview caption.
     */
    private static final int CAPTION_COLOR = 0xFFB8BEC4;

    private final Screen parent;
    private FireOverlayConfig config;
    /**
     * Copied on construction so the caller's object can change without affecting this screen; null
     * means start from the current saved snapshot.
     */
    private final FireOverlayConfig initialConfig;
    private Button enabledButton;
    private int titleY;
    private int previewBoxX;
    private int previewBoxY;
    private int previewBoxWidth;
    private int previewBoxHeight;

    public NeoForgeConfigScreen(Screen parent) {
        this(parent, null);
    }

    public NeoForgeConfigScreen(Screen parent, FireOverlayConfig initialConfig) {
        super(Component.translatable("nofireoverlay.config.title"));
        this.parent = parent;
        this.initialConfig = initialConfig == null ? null : initialConfig.copy();
    }

    @Override
    protected void init() {
        // init runs again on every resize, so the working copy is made once and keeps unsaved
        // edits across resizes.
        if (config == null) {
            // A second copy keeps slider edits out of initialConfig.
            config = initialConfig != null ? initialConfig.copy() : NoFireOverlayCommon.getConfigSnapshot();
        }

        int margin = 16;
        int gap = 14;
        int sliderRow = 22;
        int blockHeight = 110;
        // available never drops below 220, so narrow windows can overflow. For width 480:
        // available 448, controlsWidth min(200, max(150, 434*56/100=243)) = 200, previewWidth
        // min(176, 234) = 176, blockWidth 390, blockLeft 45. For width 200: controlsWidth 150,
        // previewWidth 56, blockLeft -10.
        int available = Math.max(220, this.width - margin * 2);
        int controlsWidth = Math.min(200, Math.max(150, (available - gap) * 56 / 100));
        int previewWidth = Math.min(176, available - gap - controlsWidth);
        int blockWidth = previewWidth + gap + controlsWidth;
        int blockLeft = (this.width - blockWidth) / 2;
        int headerHeight = 30;
        int buttonRowHeight = 20;
        // 30 + 110 + 12 + 20 = 172; for height 240, groupTop is (240-172)/2 = 34, and it stays at
        // least 20 on short windows.
        int totalHeight = headerHeight + blockHeight + 12 + buttonRowHeight;
        int groupTop = Math.max(20, (this.height - totalHeight) / 2);
        this.titleY = groupTop + 4;
        int blockTop = groupTop + headerHeight;

        this.previewBoxX = blockLeft;
        this.previewBoxY = blockTop;
        this.previewBoxWidth = previewWidth;
        this.previewBoxHeight = blockHeight;

        int controlsX = blockLeft + previewWidth + gap;
        // Toggling changes only the working copy, then refreshes the label.
        this.enabledButton = this.addRenderableWidget(Button.builder(Component.empty(), button -> {
            config.useReducedOverlay = !config.useReducedOverlay;
            updateEnabledButton();
        }).bounds(controlsX, blockTop, controlsWidth, 20).build());
        // The button was built with empty text, so its first label is set here.
        updateEnabledButton();

        // Each slider maps its position into its own range and writes back through the lambda;
        // rows sit 22 pixels apart starting 24 below the toggle.
        this.addRenderableWidget(new ValueSlider(controlsX, blockTop + 24, controlsWidth, 20,
                "nofireoverlay.config.opacity", config.opacity, 0.02, 0.60, value -> config.opacity = value));
        this.addRenderableWidget(new ValueSlider(controlsX, blockTop + 24 + sliderRow, controlsWidth, 20,
                "nofireoverlay.config.height", config.height, 0.12, 0.75, value -> config.height = value));
        this.addRenderableWidget(new ValueSlider(controlsX, blockTop + 24 + sliderRow * 2, controlsWidth, 20,
                "nofireoverlay.config.width", config.width, 0.20, 0.90, value -> config.width = value));
        this.addRenderableWidget(new ValueSlider(controlsX, blockTop + 24 + sliderRow * 3, controlsWidth, 20,
                "nofireoverlay.config.spread", config.spread, 0.12, 0.70, value -> config.spread = value));

        int buttonY = blockTop + blockHeight + 12;
        int buttonGap = 6;
        // Done takes the remaining width so integer rounding is absorbed: blockWidth 220 gives 69,
        // 69 and 70.
        int buttonWidth = (blockWidth - buttonGap * 2) / 3;
        this.addRenderableWidget(Button.builder(Component.translatable("nofireoverlay.config.reset"), button -> {
            // A new screen replaces this one because the sliders hold the old values; it keeps the
            // original parent, and defaults are saved only if Done is pressed there.
            this.minecraft.gui.setScreen(new NeoForgeConfigScreen(parent, FireOverlayConfig.defaults()));
        }).bounds(blockLeft, buttonY, buttonWidth, 20).build());
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, button -> this.minecraft.gui.setScreen(parent))
                .bounds(blockLeft + buttonWidth + buttonGap, buttonY, buttonWidth, 20).build());
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> {
            // Saved before switching screens, so the parent sees the new settings.
            NoFireOverlayCommon.saveConfig(config);
            this.minecraft.gui.setScreen(parent);
        }).bounds(blockLeft + (buttonWidth + buttonGap) * 2, buttonY,
                blockWidth - (buttonWidth + buttonGap) * 2, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Widgets are drawn first; the title, caption and preview follow on top.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, this.title, this.width / 2, titleY, 0xFFFFFFFF);
        graphics.centeredText(this.font, Component.translatable("nofireoverlay.config.preview"), previewBoxX + previewBoxWidth / 2, previewBoxY - 11, CAPTION_COLOR);
        // Drawn from the working copy, so unsaved edits show immediately.
        FireOverlayPreview.render(graphics, this.font, config, previewBoxX, previewBoxY, previewBoxWidth, previewBoxHeight);
    }

    @Override
    public void onClose() {
        // Escape behaves like Cancel: nothing is saved.
        this.minecraft.gui.setScreen(parent);
    }

    private void updateEnabledButton() {
        this.enabledButton.setMessage(CommonComponents.optionStatus(
                Component.translatable("nofireoverlay.config.enabled"),
                config.useReducedOverlay
        ));
    }

    private interface ValueSetter {
        void set(double value);
    }

    /**
     * Bridges the base slider's 0..1 position to a real setting range.
     */
    private final class ValueSlider extends AbstractSliderButton {
        private final String translationKey;
        private final double min;
        private final double max;
        private final ValueSetter setter;

        private ValueSlider(int x, int y, int width, int height, String translationKey, double currentValue,
                            double min, double max, ValueSetter setter) {
            // The base class stores a 0..1 position, so the setting is normalized first: opacity
            // 0.31 in 0.02..0.60 gives 0.29/0.58 = 0.5.
            super(x, y, width, height, Component.empty(), normalize(currentValue, min, max));
            this.translationKey = translationKey;
            this.min = min;
            this.max = max;
            this.setter = setter;
            // The base constructor received empty text, so the label is filled in here.
            this.updateMessage();
        }

        @Override
        protected void updateMessage() {
            // Shows the setting value, not the slider position: position 0.5 on opacity gives
            // 0.31, shown as "31%".
            int percent = (int) Math.round(denormalize() * 100.0);
            this.setMessage(Component.literal(Component.translatable(translationKey).getString() + ": " + percent + "%"));
        }

        @Override
        protected void applyValue() {
            // Stores the mapped value, not the raw position, in the working config.
            setter.set(denormalize());
        }

        private double denormalize() {
            // Linear map: position 0 gives min, 1 gives max.
            return min + this.value * (max - min);
        }

        private static double normalize(double value, double min, double max) {
            // Inverse of denormalize; every range passed in this screen has max greater than min.
            return (value - min) / (max - min);
        }
    }
}
