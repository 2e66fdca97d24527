// Stand-in for Minecraft's Registry: values under ids.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<Identifier, T> byId = new HashMap<>();

    public void register(Identifier id, T value) {
        // A repeated id silently replaces the value; Minecraft refuses duplicates.
        byId.put(id, value);
    }

    public Identifier getKey(T value) {
        return keySet().stream().filter(id -> byId.get(id) == value).findFirst().orElse(null);
    }

    public T getValue(Identifier id) {
        return byId.get(id);
    }

    public Set<Identifier> keySet() {
        return byId.keySet();
    }
}
