// Stand-in for net.minecraft 1.16.5 (compile only): a namespaced key.
package net.minecraft.server.v1_16_R3;

public class MinecraftKey {
    public MinecraftKey(String namespace, String key) {
    }

    public static MinecraftKey a(String key) {
        return null;
    }

    public String getNamespace() {
        return null;
    }

    public String getKey() {
        return null;
    }
}
