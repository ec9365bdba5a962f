// Stand-in for NeoForge's paths: the game directory is the client's.
package net.neoforged.fml.loading;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;

public enum FMLPaths {
    GAMEDIR;

    public Path get() {
        return Minecraft.getInstance().gameDirectory;
    }
}
