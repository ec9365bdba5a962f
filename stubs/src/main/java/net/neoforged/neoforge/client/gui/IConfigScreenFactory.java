// Stand-in for NeoForge's config screen extension point, used by its mod list.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

@FunctionalInterface
public interface IConfigScreenFactory {

    Screen createScreen(Minecraft minecraft, Screen modListScreen);
}
