// Stand-in for net.minecraft 1.17.1 (compile only): a namespaced key.
package net.minecraft.resources;

public class MinecraftKey {
    public MinecraftKey(String key) {
    }

    public MinecraftKey(String namespace, String key) {
    }

    /**
     * Gives null in this stub, unlike the real key, which always has a namespace.
     */
    public String getNamespace() {
        return null;
    }

    public String getKey() {
        return null;
    }
}
