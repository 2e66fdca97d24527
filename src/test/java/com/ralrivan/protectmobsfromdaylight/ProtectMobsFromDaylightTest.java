/*
 * Runs the mod end to end. Each test points game.dir at a fresh temporary folder, may write the
 * config JSON, and runs every main entrypoint listed in fabric.mod.json. burn checks burning
 * through the mixin-woven Mob, and the screen test types into the Mod Menu config screen and saves
 * it, reading the file back each time.
 */
package com.ralrivan.protectmobsfromdaylight;

import static java.nio.file.Files.readString;
import static java.nio.file.Files.writeString;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import me.shedaniel.clothconfig2.api.ConfigBuilder.ConfigScreen;
import me.shedaniel.clothconfig2.api.ConfigEntry;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Mob;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs, joined as the stand-in game joins them, with the loader stand-in's mixin agent.
 */
class ProtectMobsFromDaylightTest {
    /**
     * This is the exact expected text, indentation included. Blacklist protects every mob not
     * listed, so with an empty list every mob is protected.
     */
    private static final String DEFAULTS = "{\n  \"mode\": \"BLACKLIST\",\n  \"mobs\": []\n}";

    @TempDir
    Path gameDir;

    /** Writes the config file unless json is null, then starts the mod. */
    private Path start(String json) throws Exception {
        // Set first so that the mod's config folder is this test's temporary one.
        System.setProperty("game.dir", gameDir.toString());
        Path file = Files.createDirectories(gameDir.resolve("config")).resolve(Constants.MOD_ID + ".json");
        if (json != null) {
            writeString(file, json);
        }
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        return file;
    }

    /**
     * Builds one daylight mob per id, runs one AI step, then reports whether it caught fire; a
     * protected mob gives false.
     */
    private static List<Boolean> burn(String... ids) {
        return Stream.of(ids).map(id -> {
            Mob mob = new Mob(BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(id)), true);
            mob.aiStep();
            return mob.isOnFire();
        }).toList();
    }

    @Test
    void startWritesTheDefaultsForAMissingOrEmptyFile() throws Exception {
        for (String json : new String[] {null, ""}) {
            assertEquals(DEFAULTS, readString(start(json)));
        }
    }

    @Test
    void anObjectModeIsBlacklistAChangedFileIsReadAgainAndABrokenOneIsKept() throws Exception {
        // With single quotes, padding and a capital, ' Zombie ' still means zombie, and the object
        // mode falls back to blacklist, so zombie burns and skeleton is protected: [true, false].
        Path file = start("{'mode': {}, 'mobs': [' Zombie ']}");
        assertEquals(List.of(true, false), burn("zombie", "skeleton"));
        // Whitelisting zombie flips the result: zombie is protected and skeleton burns, [false,
        // true].
        writeString(file, "{'mode': ' whitelist ', 'mobs': ['minecraft:zombie']}");
        Thread.sleep(1100);
        assertEquals(List.of(false, true), burn("zombie", "skeleton"));
        // Broken JSON keeps the last good rules and is not overwritten.
        writeString(file, "{not json");
        Thread.sleep(1100);
        assertEquals(List.of(false, true), burn("zombie", "skeleton"));
        assertEquals("{not json", readString(file));
    }

    @Test
    void theConfigScreenRefusesEmptyAndUnknownCellsAndSavesGoodOnes() throws Exception {
        Path file = start(null);
        ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        ConfigScreen screen = (ConfigScreen) api.getModConfigScreenFactory().create(null);
        List<ConfigEntry<?>> entries = screen.getEntries();
        // Entry 0 is the mode and entry 1 the mob list; ",creeper" splits into an empty cell and
        // an unregistered id, one error each, so nothing is saved.
        entries.get(0).type("whitelist");
        entries.get(1).type(",creeper");
        assertEquals(List.of("Empty entry", "Unknown entity id: minecraft:creeper"),
                screen.save().stream().map(Component::getString).toList());
        assertEquals(DEFAULTS, readString(file));
        // Both cells name the same mob; the saved file holds it once, normalised to
        // minecraft:zombie.
        entries.get(1).type("Zombie,minecraft:zombie");
        assertEquals(List.of(), screen.save());
        assertEquals("{\n  \"mode\": \"WHITELIST\",\n  \"mobs\": [\n    \"minecraft:zombie\"\n  ]\n}", readString(file));
    }
}
