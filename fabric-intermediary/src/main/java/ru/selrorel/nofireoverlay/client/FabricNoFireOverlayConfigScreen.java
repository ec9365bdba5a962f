/*
 * Settings screen that edits a working copy of the fire overlay config through a toggle and four
 * sliders, and writes it back only through the save button. Opacity, height, width and spread each
 * map a slider position onto a fixed range. Reset reopens the screen seeded with defaults, while
 * cancel or close return to parent without saving.
 */
package ru.selrorel.nofireoverlay.client;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

import ru.selrorel.nofireoverlay.FireOverlayConfig;
import ru.selrorel.nofireoverlay.NoFireOverlayCommon;

public class FabricNoFireOverlayConfigScreen extends class_437 {
    /**
     * Screen shown again on save, cancel or close; the runtime controller passes null here.
     */
    private final class_437 parent;
    /**
     * Working values the controls change; null until the first init run.
     */
    private FireOverlayConfig config;
    /**
     * Seed for the working config when given, such as the defaults from the reset button; null
     * means a fresh snapshot is taken instead.
     */
    private final FireOverlayConfig initialConfig;
    private class_4185 enabledButton;

    public FabricNoFireOverlayConfigScreen(class_437 parent) {
        this(parent, null);
    }

    public FabricNoFireOverlayConfigScreen(class_437 parent, FireOverlayConfig initialConfig) {
        super(class_2561.method_43471("nofireoverlay.config.title"));
        this.parent = parent;
        this.initialConfig = initialConfig == null ? null : initialConfig.copy();
    }

    @Override
    protected void method_25426() {
        // This can run again for the same screen, e.g. on resize, so the working config is
        // built from initialConfig or a fresh snapshot on the first run only.
        if (this.config == null) {
            this.config = this.initialConfig != null
                ? this.initialConfig.copy()
                : NoFireOverlayCommon.getConfigSnapshot();
        }

        int centerX = this.field_22789 / 2;
        int top = this.field_22790 / 4;
        int rowHeight = 24;
        int controlWidth = 220;

        // Created with an empty label; updateEnabledButton fills it in below, after enabledButton
        // is assigned, because it reads that field.
        this.enabledButton = this.method_37063(class_4185.method_46430(
                class_2561.method_43473(),
                button -> {
                    this.config.useReducedOverlay = !this.config.useReducedOverlay;
                    this.updateEnabledButton();
                })
            .method_46434(centerX - 110, top, controlWidth, 20)
            .method_46431());
        this.updateEnabledButton();

        // All controls are 220 wide starting at centerX - 110, so they are centered; rows are 24
        // apart from a quarter of the screen height, and row 5 is left blank.
        this.method_37063(new ValueSlider(centerX - 110, top + rowHeight, controlWidth, 20, "nofireoverlay.config.opacity", this.config.opacity, 0.02D, 0.60D, value -> this.config.opacity = value));
        this.method_37063(new ValueSlider(centerX - 110, top + rowHeight * 2, controlWidth, 20, "nofireoverlay.config.height", this.config.height, 0.12D, 0.75D, value -> this.config.height = value));
        this.method_37063(new ValueSlider(centerX - 110, top + rowHeight * 3, controlWidth, 20, "nofireoverlay.config.width", this.config.width, 0.20D, 0.90D, value -> this.config.width = value));
        this.method_37063(new ValueSlider(centerX - 110, top + rowHeight * 4, controlWidth, 20, "nofireoverlay.config.spread", this.config.spread, 0.12D, 0.70D, value -> this.config.spread = value));

        // Reset drops the current edits by opening a new screen with defaults; its config starts
        // null, so its first init copies those defaults.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("nofireoverlay.config.reset"), button -> this.field_22787.method_1507(new FabricNoFireOverlayConfigScreen(this.parent, FireOverlayConfig.defaults())))
            .method_46434(centerX - 110, top + rowHeight * 6, 106, 20)
            .method_46431());
        // Save sits to the right of reset with an 8-pixel gap, both 106 wide; it is the only
        // control that calls saveConfig, before going back to parent.
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> {
                NoFireOverlayCommon.saveConfig(this.config);
                this.field_22787.method_1507(this.parent);
            }).method_46434(centerX + 4, top + rowHeight * 6, 106, 20)
            .method_46431());

        this.method_37063(class_4185.method_46430(class_5244.field_24335, button -> this.field_22787.method_1507(this.parent))
            .method_46434(centerX - 110, top + rowHeight * 7, controlWidth, 20)
            .method_46431());
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The background fill goes down before the widgets and the title after them, so the title
        // is drawn on top.
        guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xA0101010);
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFFFF);
    }

    @Override
    public void method_25419() {
        // Closing returns to parent without saving, like the last button.
        this.field_22787.method_1507(this.parent);
    }

    private void updateEnabledButton() {
        this.enabledButton.method_25355(class_5244.method_30619(class_2561.method_43471("nofireoverlay.config.enabled"), this.config.useReducedOverlay));
    }

    private interface ValueSetter {
        void set(double value);
    }

    private final class ValueSlider extends class_357 {
        private final String translationKey;
        private final double min;
        private final double max;
        private final ValueSetter setter;

        private ValueSlider(int x, int y, int width, int height, String translationKey, double currentValue, double min, double max, ValueSetter setter) {
            super(x, y, width, height, class_2561.method_43473(), normalize(currentValue, min, max));
            this.translationKey = translationKey;
            this.min = min;
            this.max = max;
            this.setter = setter;
            // Called once here so the label shows the starting value before any drag.
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            // Shows the real value as a percentage, not the slider position: opacity at 0.31 reads
            // 31%.
            int percent = (int) Math.round(this.denormalize() * 100.0D);
            this.method_25355(class_2561.method_43470(class_2561.method_43471(this.translationKey).getString() + ": " + percent + "%"));
        }

        @Override
        protected void method_25344() {
            // Only the working config changes here; nothing is saved until the save button is
            // pressed.
            this.setter.set(this.denormalize());
        }

        private double denormalize() {
            // Inverse of normalize: position 0.5 on opacity gives 0.02 + 0.5 * 0.58 = 0.31.
            return this.min + (this.field_22753 * (this.max - this.min));
        }

        private static double normalize(double value, double min, double max) {
            return (value - min) / (max - min);
        }
    }
}
