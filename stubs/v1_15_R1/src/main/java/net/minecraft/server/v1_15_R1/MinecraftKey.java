// Stand-in for net.minecraft 1.15.2 (compile only): a namespaced key.
package net.minecraft.server.v1_15_R1;

public class MinecraftKey {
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
