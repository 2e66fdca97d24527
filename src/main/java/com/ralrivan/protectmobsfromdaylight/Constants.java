/*
 * Holds the mod id, the display name and one shared SLF4J logger named after that display name, in
 * a class that cannot be instantiated.
 */
package com.ralrivan.protectmobsfromdaylight;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared constants for the mod.
 */
public final class Constants {
    public static final String MOD_ID = "protectmobsfromdaylight";
    public static final String MOD_NAME = "Protect Mobs From Daylight";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);

    private Constants() {
    }
}
