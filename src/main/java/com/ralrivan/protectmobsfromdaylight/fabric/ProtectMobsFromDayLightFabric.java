/*
 * Fabric entrypoint that points ModConfig at Fabric's config directory, loads or creates the file
 * there, and then logs the filter mode now in effect.
 */
package com.ralrivan.protectmobsfromdaylight.fabric;

import com.ralrivan.protectmobsfromdaylight.Constants;
import com.ralrivan.protectmobsfromdaylight.config.ModConfig;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Fabric entrypoint. Loads the configuration from Fabric's config directory.
 */
public class ProtectMobsFromDayLightFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // A missing file, or one that parses to nothing, is replaced by defaults written to disk.
        ModConfig.init(FabricLoader.getInstance().getConfigDir());
        Constants.LOG.info("{} initialized on Fabric (mode: {}).", Constants.MOD_NAME, ModConfig.get().getMode());
    }
}
