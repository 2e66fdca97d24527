// Stand-in for Minecraft's Identifier: a resource id, namespace:path.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {

    /** A bare path takes the minecraft namespace. */
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new Identifier("minecraft", id)
                : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
