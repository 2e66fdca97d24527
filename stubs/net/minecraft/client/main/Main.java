// Stand-in for the Minecraft client: starts the mods, then reads a line a tick: mob ids, or config.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigBuilder.ConfigScreen;
import me.shedaniel.clothconfig2.api.ConfigEntry;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public final class Main {

    /**
     * Unlike the real client, this reads commands from standard input until it closes. A line
     * starting with "config" types its other words into the screen's entries in order and saves;
     * any other non-blank line spawns each named mob in daylight.
     */
    public static void main(String[] args) throws IOException {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("config")) {
                for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    config((ConfigScreen) api.getModConfigScreenFactory().create(null), words);
                }
            } else if (!words[0].isEmpty()) {
                spawn(words);
            }
        }
    }

    private static void spawn(String[] ids) {
        for (String id : ids) {
            EntityType type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(id));
            if (type == null) {
                System.out.println(id + ": unknown mob");
                continue;
            }
            Mob mob = new Mob(type, true);
            mob.aiStep();
            System.out.println(BuiltInRegistries.ENTITY_TYPE.getKey(type) + (mob.isOnFire() ? " burns" : " does not burn"));
        }
    }

    private static void config(ConfigScreen screen, String[] words) {
        System.out.println(screen.getTitle().getString());
        int word = 1;
        for (ConfigEntry<?> entry : screen.getEntries()) {
            if (word < words.length) {
                entry.type(words[word++]);
            }
            System.out.println(entry.getFieldName().getString() + ": " + entry.getShownValue()
                    + " (" + entry.getTooltip().getString() + ")");
        }
        if (words.length > 1) {
            List<Component> errors = screen.save();
            errors.forEach(error -> System.out.println("Error: " + error.getString()));
            System.out.println(errors.isEmpty() ? "Saved." : "Not saved.");
        }
    }
}
