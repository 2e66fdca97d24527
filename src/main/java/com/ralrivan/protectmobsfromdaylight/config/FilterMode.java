package com.ralrivan.protectmobsfromdaylight.config;

/**
 * Selects how the {@link ModConfig#getMobs()} list is interpreted.
 *
 * <ul>
 *     <li>{@link #BLACKLIST} – listed mobs DO burn in the sun, every other mob is protected.</li>
 *     <li>{@link #WHITELIST} – ONLY listed mobs are protected, every other mob burns in the sun.</li>
 * </ul>
 */
public enum FilterMode {
    /**
     * This is the fallback wherever a mode is missing, null or unrecognized.
     */
    BLACKLIST,
    WHITELIST
}
