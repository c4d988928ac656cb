// Stand-in for net.minecraft 1.19.2 (ResourceLocation): a namespaced id such as minecraft:stone.
package net.minecraft.resources;

import java.util.Locale;

public class MinecraftKey implements Comparable<MinecraftKey> {
    private final String namespace;
    private final String path;

    public MinecraftKey(String namespace, String path) {
        this.namespace = namespace.toLowerCase(Locale.ROOT);
        this.path = path.toLowerCase(Locale.ROOT);
    }

    /** From "namespace:path", or "path" in the minecraft namespace. */
    public MinecraftKey(String id) {
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.contains(":") ? id.substring(id.indexOf(':') + 1) : id);
    }

    /** The path. */
    public String a() {
        return path;
    }

    /** The namespace. */
    public String b() {
        return namespace;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MinecraftKey k && k.namespace.equals(namespace) && k.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(MinecraftKey o) {
        return toString().compareTo(o.toString());
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
