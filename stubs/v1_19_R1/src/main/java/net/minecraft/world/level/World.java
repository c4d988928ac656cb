// Stand-in for net.minecraft 1.19.2 (Level): a world's blocks (in chunks), its entities, and what is done to them.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.EnumDirection;
import net.minecraft.core.Holder;
import net.minecraft.resources.MinecraftKey;
import net.minecraft.server.level.ChunkProviderServer;
import net.minecraft.server.level.WorldServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.BiomeBase;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.TileEntity;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.chunk.Chunk;
import net.minecraft.world.level.lighting.LightEngine;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidType;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.MovingObjectPositionBlock;
import net.minecraft.world.phys.Vec3D;
import org.bukkit.craftbukkit.v1_19_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_19_R1.block.CraftBlockState;

public abstract class World implements GeneratorAccess {
    public final RandomSource w_2 = RandomSource.a();
    public boolean captureBlockStates;
    public boolean captureTreeGeneration;
    public Map<BlockPosition, CraftBlockState> capturedBlockStates = new LinkedHashMap<>();

    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final LightEngine lightEngine = new LightEngine();

    public abstract CraftWorld getWorld();

    /** The chunk source. */
    public abstract ChunkProviderServer I();

    /** The chunk at the chunk x, z (loaded now if it is not). */
    public Chunk d(int x, int z) {
        return I().getChunk(x, z);
    }

    @Override
    public WorldServer getMinecraftWorld() {
        return (WorldServer) this;
    }

    @Override
    public IBlockData a_(BlockPosition pos) {
        return d(pos.u() >> 4, pos.w() >> 4).a_(pos);
    }

    /** Sets a state (flags as for setBlock). */
    public boolean a(BlockPosition pos, IBlockData state, int flags) {
        return a(pos, state, flags, 512);
    }

    @Override
    public boolean a(BlockPosition pos, IBlockData state, int flags, int recursion) {
        if (captureTreeGeneration) {
            capturedBlockStates.put(pos.immutable(), new CraftBlockState(getWorld(), pos.immutable(), state));
            return true;
        }
        return d(pos.u() >> 4, pos.w() >> 4).setBlockState(pos, state, false, true) != null;
    }

    /** Removes the block (air in its place). */
    public boolean a(BlockPosition pos, boolean moved) {
        return a(pos, Blocks.byKey(new MinecraftKey("air")).m(), 3);
    }

    /** The fluid at the position. */
    public Fluid b_(BlockPosition pos) {
        Material material = a_(pos).d();
        return new Fluid(material == Material.j ? Fluid.WATER : material == Material.l ? Fluid.LAVA : Fluid.EMPTY);
    }

    /** Schedules a tick of the fluid: fluids don't flow in the stand-in. */
    public void a(BlockPosition pos, FluidType fluid, int delay) {
    }

    /** Whether it rains at the position: the stand-in's weather is clear. */
    public boolean t(BlockPosition pos) {
        return false;
    }

    /** Whether the chunks between the two positions are loaded; chunks load when asked for in the stand-in. */
    public boolean a(BlockPosition from, BlockPosition to) {
        return true;
    }

    /** The block entity at the position, or null. */
    public TileEntity c_(BlockPosition pos) {
        return d(pos.u() >> 4, pos.w() >> 4).a(pos, Chunk.EnumTileEntityState.a);
    }

    /** The biome at the quart (block / 4) x, y, z. */
    public Holder<BiomeBase> getNoiseBiome(int qx, int qy, int qz) {
        return d(qx >> 2, qz >> 2).getBiome(qx, qy, qz);
    }

    /** The light engine. */
    public LightEngine l_() {
        return lightEngine;
    }

    /** Sends an entity event to the players who see the entity; the stand-in's clients play none. */
    public void a(Entity entity, byte event) {
    }

    /** The first block the ray meets, or a miss at its end. */
    public MovingObjectPositionBlock a(RayTrace ray) {
        Vec3D from = ray.from();
        Vec3D to = ray.to();
        double dx = to.c - from.c;
        double dy = to.d - from.d;
        double dz = to.e - from.e;
        int x = (int) Math.floor(from.c);
        int y = (int) Math.floor(from.d);
        int z = (int) Math.floor(from.e);
        int stepX = dx > 0 ? 1 : -1;
        int stepY = dy > 0 ? 1 : -1;
        int stepZ = dz > 0 ? 1 : -1;
        double tDeltaX = dx == 0 ? Double.MAX_VALUE : Math.abs(1 / dx);
        double tDeltaY = dy == 0 ? Double.MAX_VALUE : Math.abs(1 / dy);
        double tDeltaZ = dz == 0 ? Double.MAX_VALUE : Math.abs(1 / dz);
        double tMaxX = dx == 0 ? Double.MAX_VALUE : (dx > 0 ? Math.floor(from.c) + 1 - from.c : from.c - Math.floor(from.c)) * tDeltaX;
        double tMaxY = dy == 0 ? Double.MAX_VALUE : (dy > 0 ? Math.floor(from.d) + 1 - from.d : from.d - Math.floor(from.d)) * tDeltaY;
        double tMaxZ = dz == 0 ? Double.MAX_VALUE : (dz > 0 ? Math.floor(from.e) + 1 - from.e : from.e - Math.floor(from.e)) * tDeltaZ;
        double t = 0;
        EnumDirection face = EnumDirection.b;
        while (t <= 1) {
            BlockPosition pos = new BlockPosition(x, y, z);
            if (ray.hits(a_(pos))) {
                return new MovingObjectPositionBlock(new Vec3D(from.c + dx * t, from.d + dy * t, from.e + dz * t), face, pos, false);
            }
            if (tMaxX < tMaxY && tMaxX < tMaxZ) {
                t = tMaxX;
                tMaxX += tDeltaX;
                x += stepX;
                face = stepX > 0 ? EnumDirection.e : EnumDirection.f;
            } else if (tMaxY < tMaxZ) {
                t = tMaxY;
                tMaxY += tDeltaY;
                y += stepY;
                face = stepY > 0 ? EnumDirection.a : EnumDirection.b;
            } else {
                t = tMaxZ;
                tMaxZ += tDeltaZ;
                z += stepZ;
                face = stepZ > 0 ? EnumDirection.c : EnumDirection.d;
            }
        }
        return MovingObjectPositionBlock.miss(to, face, new BlockPosition(to.c, to.d, to.e));
    }

    /** Adds an entity to the world. */
    public void addFreshEntity(Entity entity) {
        synchronized (entities) {
            entities.put(entity.ae(), entity);
        }
    }

    public void removeEntity(Entity entity) {
        synchronized (entities) {
            entities.remove(entity.ae());
        }
    }

    public Entity getEntity(int id) {
        synchronized (entities) {
            return entities.get(id);
        }
    }

    public List<Entity> getEntities() {
        synchronized (entities) {
            return new ArrayList<>(entities.values());
        }
    }

    /** One tick of every entity; one that fails is reported and the others go on. */
    public void tickEntities() {
        for (Entity entity : getEntities()) {
            try {
                entity.tick();
            } catch (RuntimeException e) {
                Logger.getLogger("Minecraft").log(Level.WARNING, "Entity " + entity.getClass().getSimpleName() + " #" + entity.ae()
                        + " generated an exception while ticking", e);
            }
        }
    }
}
