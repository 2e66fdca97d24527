/*
 * Gives Mod Menu the config screen: the factory is a reference to ModConfigScreen.create, which
 * receives whatever parent screen Mod Menu passes.
 */
package com.ralrivan.protectmobsfromdaylight.fabric;

import com.ralrivan.protectmobsfromdaylight.client.ModConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Mod Menu entrypoint. Opens the Cloth Config screen.
 */
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ModConfigScreen::create;
    }
}
