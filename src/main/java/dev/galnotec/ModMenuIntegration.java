/*
 * Gives Mod Menu a config screen factory by passing the ConfigScreen constructor, which receives
 * the parent screen.
 */
package dev.galnotec;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.galnotec.config.ConfigScreen;

public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ConfigScreen::new;
    }
}
