// Stand-in for Minecraft's BuiltInRegistries: the mobs that burn in daylight.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {
    /**
     * Unknown ids give null; Minecraft's gives pig.
     */
    public static final Registry<EntityType> ENTITY_TYPE = new Registry<>();

    static {
        for (String name : List.of("zombie", "skeleton", "stray")) {
            ENTITY_TYPE.register(Identifier.parse(name), new EntityType());
        }
    }
}
