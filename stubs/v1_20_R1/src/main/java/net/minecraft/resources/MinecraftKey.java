// Stand-in for net.minecraft 1.20.1 (compile only): a namespaced key.
package net.minecraft.resources;

public class MinecraftKey {
    public MinecraftKey(String key) {
    }

    public String a() {
        return null;
    }

    public String b() {
        return null;
    }
}
