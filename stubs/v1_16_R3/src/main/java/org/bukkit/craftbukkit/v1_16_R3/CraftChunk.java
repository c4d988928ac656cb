// Stand-in for CraftBukkit 1.16.5 (compile only): a loaded chunk.
package org.bukkit.craftbukkit.v1_16_R3;

public class CraftChunk {
    public net.minecraft.server.v1_16_R3.Chunk getHandle() {
        return null;
    }

    public CraftWorld getCraftWorld() {
        return null;
    }

    /**
     * Gives 0 in this stub, unlike the chunk's real coordinate.
     */
    public int getX() {
        return 0;
    }

    public int getZ() {
        return 0;
    }
}
