// Stand-in for CraftBukkit 1.19.2's block: a position in a world, read and changed through the world's chunks.
package org.bukkit.craftbukkit.v1_19_R1.block;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.block.state.IBlockData;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_19_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_19_R1.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_19_R1.util.CraftMagicNumbers;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

public class CraftBlock implements Block {
    private final CraftWorld world;
    private final BlockPosition position;

    public CraftBlock(CraftWorld world, BlockPosition position) {
        this.world = world;
        this.position = position.immutable();
    }

    /** The state of the block. */
    public IBlockData getNMS() {
        return world.getHandle().a_(position);
    }

    public BlockPosition getPosition() {
        return position;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public Chunk getChunk() {
        return world.getChunkAt(position.u() >> 4, position.w() >> 4);
    }

    @Override
    public int getX() {
        return position.u();
    }

    @Override
    public int getY() {
        return position.v();
    }

    @Override
    public int getZ() {
        return position.w();
    }

    @Override
    public Location getLocation() {
        return new Location(world, getX(), getY(), getZ());
    }

    @Override
    public Block getRelative(BlockFace face) {
        Vector step = face.getDirection();
        return world.getBlockAt(getX() + (int) Math.round(step.getX()), getY() + (int) Math.round(step.getY()), getZ() + (int) Math.round(step.getZ()));
    }

    @Override
    public Material getType() {
        return CraftMagicNumbers.getMaterial(getNMS().b());
    }

    @Override
    public void setType(Material type) {
        setType(type, true);
    }

    @Override
    public void setType(Material type, boolean applyPhysics) {
        world.getHandle().a(position, CraftMagicNumbers.getBlock(type).m(), 3);
        if (applyPhysics) {
            applyPhysics();
        }
    }

    @Override
    public BlockData getBlockData() {
        return CraftBlockData.fromData(getNMS());
    }

    @Override
    public void setBlockData(BlockData data, boolean applyPhysics) {
        world.getHandle().a(position, ((CraftBlockData) data).getState(), 3);
        if (applyPhysics) {
            applyPhysics();
        }
    }

    /**
     * The neighbours react to this block's change: a BlockPhysicsEvent for each; a note block the listeners leave
     * alone is unpowered (the stand-in has no redstone power).
     */
    public void applyPhysics() {
        for (BlockFace face : new BlockFace[] {BlockFace.DOWN, BlockFace.UP, BlockFace.NORTH, BlockFace.SOUTH, BlockFace.WEST, BlockFace.EAST}) {
            Block neighbour = getRelative(face);
            if (neighbour.getType().isAir()) {
                continue;
            }
            org.bukkit.event.block.BlockPhysicsEvent event = new org.bukkit.event.block.BlockPhysicsEvent(neighbour, this);
            org.bukkit.Bukkit.getPluginManager().callEvent(event);
            if (!event.isCancelled() && neighbour.getBlockData() instanceof org.bukkit.craftbukkit.v1_19_R1.block.impl.CraftNote note) {
                note.setPowered(false);
                neighbour.setBlockData(note, false);
            }
        }
    }

    @Override
    public BlockState getState() {
        if (getType() == Material.JUKEBOX) {
            return new CraftJukebox(world, position, getNMS());
        }
        return getType().name().endsWith("_SIGN") ? new CraftSign(world, position, getNMS()) : new CraftBlockState(world, position, getNMS());
    }

    /** The biome of the block's cell, or null for one Bukkit doesn't name (a datapack's). */
    @Override
    public org.bukkit.block.Biome getBiome() {
        net.minecraft.resources.MinecraftKey key = net.minecraft.server.MinecraftServer.getServer().N.c(net.minecraft.core.IRegistry.aR).get()
                .b(world.getHandle().getNoiseBiome(getX() >> 2, getY() >> 2, getZ() >> 2).a());
        for (org.bukkit.block.Biome biome : org.bukkit.block.Biome.values()) {
            if (key != null && key.b().equals("minecraft") && biome.name().equalsIgnoreCase(key.a())) {
                return biome;
            }
        }
        return null;
    }

    @Override
    public byte getLightFromSky() {
        return 15;
    }

    @Override
    public BoundingBox getBoundingBox() {
        return getNMS().h() ? new BoundingBox(getX(), getY(), getZ(), getX(), getY(), getZ())
                : new BoundingBox(getX(), getY(), getZ(), getX() + 1, getY() + 1, getZ() + 1);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CraftBlock other && other.world == world && other.position.equals(position);
    }

    @Override
    public int hashCode() {
        return position.hashCode() * 31 + world.hashCode();
    }

    @Override
    public String toString() {
        return "CraftBlock{world=" + world.getName() + ", x=" + getX() + ", y=" + getY() + ", z=" + getZ() + ", data=" + getNMS() + "}";
    }
}
