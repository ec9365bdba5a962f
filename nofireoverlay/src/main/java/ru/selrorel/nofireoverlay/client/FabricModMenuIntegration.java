/*
 * Gives Mod Menu a factory that opens the config screen with Mod Menu's screen as parent.
 */
package ru.selrorel.nofireoverlay.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class FabricModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return FabricNoFireOverlayConfigScreen::new;
    }
}
