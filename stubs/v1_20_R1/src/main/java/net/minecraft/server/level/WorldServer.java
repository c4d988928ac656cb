// Stand-in for net.minecraft 1.20.1 (compile only): a world on the server.
package net.minecraft.server.level;

import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPosition;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleParam;
import net.minecraft.sounds.SoundCategory;
import net.minecraft.sounds.SoundEffect;
import net.minecraft.world.entity.player.EntityHuman;
import net.minecraft.world.level.RayTrace;
import net.minecraft.world.level.World;
import net.minecraft.world.level.chunk.Chunk;
import net.minecraft.world.phys.MovingObjectPositionBlock;
import org.bukkit.block.BlockState;

public class WorldServer extends World {
    public boolean captureTreeGeneration;
    public boolean captureBlockStates;
    /**
     * Starts null here, unlike the server, which starts it as an empty map.
     */
    public Map<BlockPosition, BlockState> capturedBlockStates;

    public boolean q(BlockPosition pos) {
        return false;
    }

    public Chunk d(int chunkX, int chunkZ) {
        return null;
    }

    public int a(ParticleParam particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double speed) {
        return 0;
    }

    public void a(EntityHuman except, double x, double y, double z, Holder<SoundEffect> sound, SoundCategory category, float volume, float pitch, long seed) {
    }

    public MovingObjectPositionBlock a(RayTrace rayTrace) {
        return null;
    }

    public List<EntityPlayer> v() {
        return null;
    }

    public WorldServer getMinecraftWorld() {
        return this;
    }

    public ChunkProviderServer k() {
        return null;
    }
}
