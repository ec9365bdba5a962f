// Stand-in for Minecraft's packed colour helper.
package net.minecraft.util;

public final class ARGB {

    private ARGB() {
    }

    /**
     * Packs 0..1 channels into 0xAARRGGBB.
     */
    public static int colorFromFloat(float alpha, float red, float green, float blue) {
        return channel(alpha) << 24 | channel(red) << 16 | channel(green) << 8 | channel(blue);
    }

    private static int channel(float value) {
        return (int) (Math.max(0.0F, Math.min(1.0F, value)) * 255.0F);
    }
}
