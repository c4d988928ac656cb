// Stand-in for CraftBukkit 1.19.2's chunk: the Bukkit side of a loaded chunk.
package org.bukkit.craftbukkit.v1_19_R1;

import java.util.List;

import net.minecraft.world.level.chunk.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class CraftChunk implements org.bukkit.Chunk {
    private final Chunk chunk;

    public CraftChunk(Chunk chunk) {
        this.chunk = chunk;
    }

    public Chunk getHandle() {
        return chunk;
    }

    public CraftWorld getCraftWorld() {
        return chunk.D().getWorld();
    }

    @Override
    public World getWorld() {
        return getCraftWorld();
    }

    @Override
    public int getX() {
        return chunk.getX();
    }

    @Override
    public int getZ() {
        return chunk.getZ();
    }

    /** The block at the chunk-local x, z and the y. */
    @Override
    public Block getBlock(int x, int y, int z) {
        return getCraftWorld().getBlockAt((getX() << 4) | (x & 15), y, (getZ() << 4) | (z & 15));
    }

    @Override
    public Entity[] getEntities() {
        List<Entity> inside = getCraftWorld().getEntities();
        inside.removeIf(e -> e.getLocation().getBlockX() >> 4 != getX() || e.getLocation().getBlockZ() >> 4 != getZ());
        return inside.toArray(new Entity[0]);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CraftChunk other && other.chunk == chunk;
    }

    @Override
    public int hashCode() {
        return chunk.hashCode();
    }

    @Override
    public String toString() {
        return "CraftChunk{x=" + getX() + ", z=" + getZ() + "}";
    }
}
