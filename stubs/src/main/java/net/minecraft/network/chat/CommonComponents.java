// Stand-in for Minecraft's shared button and option texts.
package net.minecraft.network.chat;

public final class CommonComponents {

    public static final Component GUI_DONE = Component.translatable("gui.done");
    public static final Component GUI_CANCEL = Component.translatable("gui.cancel");

    private CommonComponents() {
    }

    /**
     * "Label: ON" or "Label: OFF".
     */
    public static Component optionStatus(Component label, boolean on) {
        return Component.literal(label.getString() + ": " + Component.translatable(on ? "options.on" : "options.off").getString());
    }
}
