// Stand-in for Cloth Config's ConfigBuilder and the screen that it builds, with its Save button.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigBuilder {
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();
    private Component title;
    private Runnable savingRunnable;

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(Screen parent) {
        // The parent is ignored in this stub, whereas Cloth Config keeps it as the screen to
        // return to on close.
        return this;
    }

    public ConfigBuilder setTitle(Component title) {
        this.title = title;
        return this;
    }

    public ConfigCategory getOrCreateCategory(Component name) {
        return categories.computeIfAbsent(name.getString(), text -> new ConfigCategory(new ArrayList<>()));
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public Screen build() {
        return new ConfigScreen(title, this);
    }

    public static class ConfigScreen extends Screen {
        private final ConfigBuilder built;

        ConfigScreen(Component title, ConfigBuilder built) {
            super(title);
            this.built = built;
        }

        public List<ConfigEntry<?>> getEntries() {
            return built.categories.values().stream().flatMap(category -> category.entries().stream()).toList();
        }

        /** Any entry error refuses Save. */
        public List<Component> save() {
            List<ConfigEntry<?>> entries = getEntries();
            List<Component> errors = entries.stream().flatMap(entry -> entry.getErrors().stream()).toList();
            if (errors.isEmpty()) {
                entries.forEach(ConfigEntry::save);
                built.savingRunnable.run();
            }
            return errors;
        }
    }
}
