// Stand-in for net.minecraft 1.16.5 (compile only): the server's registries.
package net.minecraft.server.v1_16_R3;

public class IRegistryCustom {
    public IRegistry<?> b(Object registryKey) {
        return null;
    }
}
