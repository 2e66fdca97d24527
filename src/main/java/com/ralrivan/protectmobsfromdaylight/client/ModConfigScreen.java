/*
 * Builds a Cloth Config screen over the current configuration, with one general category holding a
 * filter-mode selector and an editable list of entity ids. Both entries take their starting values
 * from the live ModConfig object, and on save they write back through its setters, after which the
 * builder runs ModConfig.save to write the file. Each list cell is checked against the entity type
 * registry after the same normalization that ModConfig applies to stored ids.
 */
package com.ralrivan.protectmobsfromdaylight.client;

import com.ralrivan.protectmobsfromdaylight.Constants;
import com.ralrivan.protectmobsfromdaylight.config.FilterMode;
import com.ralrivan.protectmobsfromdaylight.config.ModConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

/**
 * Builds the in-game configuration GUI using Cloth Config.
 */
public final class ModConfigScreen {

    private ModConfigScreen() {
    }

    public static Screen create(Screen parent) {
        // Captured once, so both entries read their initial values from this object and their save
        // consumers call its setters.
        ModConfig config = ModConfig.get();

        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("config." + Constants.MOD_ID + ".title"));

        ConfigCategory general = builder
                .getOrCreateCategory(Component.translatable("config." + Constants.MOD_ID + ".category.general"));
        ConfigEntryBuilder entryBuilder = builder.entryBuilder();

        // The default BLACKLIST matches ModConfig's own fallback. Each constant is labelled by a
        // translation key ending in its lowercase name, so WHITELIST uses the key ending in
        // "mode.whitelist".
        general.addEntry(entryBuilder
                .startEnumSelector(Component.translatable("config." + Constants.MOD_ID + ".mode"),
                        FilterMode.class, config.getMode())
                .setDefaultValue(FilterMode.BLACKLIST)
                .setEnumNameProvider(mode -> Component.translatable(
                        "config." + Constants.MOD_ID + ".mode." + mode.name().toLowerCase(Locale.ROOT)))
                .setTooltip(Component.translatable("config." + Constants.MOD_ID + ".mode.tooltip"))
                .setSaveConsumer(config::setMode)
                .build());

        // The widget is given a mutable copy because getMobs returns a read-only view. setMobs
        // later normalizes and de-duplicates whatever is saved.
        general.addEntry(entryBuilder
                .startStrList(Component.translatable("config." + Constants.MOD_ID + ".mobs"),
                        new ArrayList<>(config.getMobs()))
                .setDefaultValue(List.of())
                .setExpanded(true)
                .setTooltip(Component.translatable("config." + Constants.MOD_ID + ".mobs.tooltip"))
                .setCellErrorSupplier(ModConfigScreen::validateMobId)
                .setSaveConsumer(config::setMobs)
                .build());

        builder.setSavingRunnable(ModConfig::save);
        return builder.build();
    }

    /** Returns an error description for an entry that is not a known entity id, or empty when valid. */
    private static Optional<Component> validateMobId(String value) {
        // Uses the stored list's normalization, so " Zombie" is checked as "minecraft:zombie", and
        // a blank cell is reported as empty.
        String normalized = ModConfig.normalizeEntityId(value);
        if (normalized.isEmpty()) {
            return Optional.of(Component.translatable("config." + Constants.MOD_ID + ".mobs.error.empty"));
        }
        // Scans every registered entity key and compares it to the normalized id as a
        // "namespace:path" string.
        boolean exists = BuiltInRegistries.ENTITY_TYPE.keySet().stream()
                .anyMatch(key -> key.toString().equals(normalized));
        if (!exists) {
            return Optional.of(Component.translatable(
                    "config." + Constants.MOD_ID + ".mobs.error.unknown", normalized));
        }
        return Optional.empty();
    }
}
