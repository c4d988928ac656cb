// Stand-in for net.minecraft 1.18.2 (compile only): a namespaced key.
package net.minecraft.resources;

public class MinecraftKey {
    public MinecraftKey(String key) {
    }

    public MinecraftKey(String namespace, String key) {
    }

    public String b() {
        return null;
    }

    public String a() {
        return null;
    }
}
