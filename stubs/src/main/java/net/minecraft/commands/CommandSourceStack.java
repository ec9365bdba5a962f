// Stand-in for Minecraft's command source; the client's commands need nothing from it.
package net.minecraft.commands;

public class CommandSourceStack {
}
