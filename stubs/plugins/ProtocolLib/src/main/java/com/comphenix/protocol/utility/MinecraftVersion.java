// Stand-in for the ProtocolLib plug-in: a Minecraft version such as 1.19.2.
package com.comphenix.protocol.utility;

public class MinecraftVersion {
    private final String version;

    /**
     * Stored unparsed, unlike ProtocolLib, which parses the numbers.
     */
    public MinecraftVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
