package com.ralrivan.protectmobsfromdaylight.fabric;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric calls onInitialize once during startup on classes used as ModInitializer entrypoints.
 */
public class ProtectMobsFromDayLight implements ModInitializer {
    /**
     * Public and static so other classes can log under this one name.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("protect-mobs-from-daylight");


    @Override
    public void onInitialize() {
        // This code runs as soon as Minecraft is in a mod-load-ready state.
        // However, some things (like resources) may still be uninitialized.
        // Proceed with mild caution.

        LOGGER.info("Hello Fabric world!");
    }
}
