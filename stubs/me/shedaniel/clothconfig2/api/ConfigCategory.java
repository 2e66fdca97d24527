// Stand-in for Cloth Config's ConfigCategory.
package me.shedaniel.clothconfig2.api;

import java.util.List;

/**
 * A record over the caller's list, which addEntry appends to in place; in Cloth Config,
 * ConfigCategory is an interface.
 */
public record ConfigCategory(List<ConfigEntry<?>> entries) {

    public ConfigCategory addEntry(ConfigEntry<?> entry) {
        entries.add(entry);
        return this;
    }
}
