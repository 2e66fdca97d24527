// Stand-in for Cloth Config's ConfigEntryBuilder.
package me.shedaniel.clothconfig2.api;

import java.util.Arrays;
import java.util.List;

import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {

    public <E extends Enum<E>> ConfigEntry<E> startEnumSelector(Component label, Class<E> type, E value) {
        return new ConfigEntry<>(label, value, text -> Arrays.stream(type.getEnumConstants())
                .filter(constant -> constant.name().equalsIgnoreCase(text)).findFirst().orElse(null));
    }

    /** Typed text is comma-separated cells; an empty one between commas is an empty cell. */
    public ConfigEntry<List<String>> startStrList(Component label, List<String> value) {
        return new ConfigEntry<>(label, value, text -> List.of(text.split(",", -1)));
    }
}
