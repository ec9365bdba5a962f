/*
 * Holds the reduced fire overlay settings as public mutable fields with defaults; the stored
 * config is always a copy, clamped before it is kept.
 */
package ru.selrorel.nofireoverlay;

public final class FireOverlayConfig {

    public boolean useReducedOverlay = true;
    public double opacity = 0.12D;
    public double height = 0.28D;
    public double width = 0.58D;
    public double spread = 0.42D;

    public static FireOverlayConfig defaults() {
        return new FireOverlayConfig();
    }

    public FireOverlayConfig copy() {
        FireOverlayConfig copy = new FireOverlayConfig();
        copy.useReducedOverlay = this.useReducedOverlay;
        copy.opacity = this.opacity;
        copy.height = this.height;
        copy.width = this.width;
        copy.spread = this.spread;
        return copy;
    }

    /**
     * Pulls each number into its range, e.g. opacity 0.9 becomes 0.60 and width 0.1 becomes 0.20;
     * useReducedOverlay is left alone.
     */
    public void clamp() {
        this.opacity = clamp(this.opacity, 0.02D, 0.60D);
        this.height = clamp(this.height, 0.12D, 0.75D);
        this.width = clamp(this.width, 0.20D, 0.90D);
        this.spread = clamp(this.spread, 0.12D, 0.70D);
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
