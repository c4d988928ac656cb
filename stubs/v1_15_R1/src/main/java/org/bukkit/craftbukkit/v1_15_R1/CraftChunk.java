// Stand-in for CraftBukkit 1.15.2 (compile only): a loaded chunk.
package org.bukkit.craftbukkit.v1_15_R1;

public class CraftChunk {
    public net.minecraft.server.v1_15_R1.Chunk getHandle() {
        return null;
    }

    public CraftWorld getCraftWorld() {
        return null;
    }

    public int getX() {
        return 0;
    }

    public int getZ() {
        return 0;
    }
}
