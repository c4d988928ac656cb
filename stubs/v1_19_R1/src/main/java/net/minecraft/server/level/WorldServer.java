// Stand-in for net.minecraft 1.19.2 (ServerLevel): a world of the server.
package net.minecraft.server.level;

import io.papermc.paper.configuration.WorldConfiguration;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.World;
import org.bukkit.craftbukkit.v1_19_R1.CraftWorld;

public class WorldServer extends World {
    private final CraftWorld world;
    private final ChunkProviderServer chunkSource;
    private final WorldConfiguration paperConfig = new WorldConfiguration();

    public WorldServer(MinecraftServer server, CraftWorld world) {
        this.world = world;
        this.chunkSource = new ChunkProviderServer(this, server);
    }

    @Override
    public CraftWorld getWorld() {
        return world;
    }

    /** The chunk source. */
    public ChunkProviderServer k() {
        return chunkSource;
    }

    @Override
    public ChunkProviderServer I() {
        return chunkSource;
    }

    public WorldConfiguration paperConfig() {
        return paperConfig;
    }
}
