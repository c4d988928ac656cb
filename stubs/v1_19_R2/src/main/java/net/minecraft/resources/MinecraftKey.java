// Stand-in for net.minecraft 1.19.3 (compile only): a namespaced key.
package net.minecraft.resources;

public class MinecraftKey {
    public MinecraftKey(String key) {
    }

    public MinecraftKey(String namespace, String path) {
    }

    public String a() {
        return null;
    }

    public String b() {
        return null;
    }
}
