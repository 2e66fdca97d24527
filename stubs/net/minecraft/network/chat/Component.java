// Stand-in for Minecraft's Component: translated by the mods' en_us.json files.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public record Component(String key, Object[] args) {
    private static final Map<String, String> EN_US = new HashMap<>();

    static {
        for (JsonObject mod : FabricLoader.read("fabric.mod.json")) {
            String id = mod.get("id").getAsString();
            for (JsonObject lang : FabricLoader.read("assets/" + id + "/lang/en_us.json")) {
                lang.entrySet().forEach(text -> EN_US.put(text.getKey(), text.getValue().getAsString()));
            }
        }
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public String getString() {
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray();
        // Any String.format pattern works here; Minecraft's translations accept only %s, %n$s and
        // %%.
        return String.format(EN_US.getOrDefault(key, key), shown);
    }
}
