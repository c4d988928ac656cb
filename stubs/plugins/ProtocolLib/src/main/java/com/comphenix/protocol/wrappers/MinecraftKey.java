// Stand-in for the ProtocolLib plug-in: a namespaced key (namespace:key) as packets carry it.
package com.comphenix.protocol.wrappers;

public class MinecraftKey {
    private final String prefix;
    private final String key;

    public MinecraftKey(String prefix, String key) {
        this.prefix = prefix;
        this.key = key;
    }
}
