/*
 * Resolves biome names to registry holders through getBiomeHolder and writes them into chunks.
 * After each write it runs the same world-handle call on the changed chunk, where the other
 * bridges send packets to nearby players. setBiomeAndRefresh fills every biome cell of the chunk
 * section that holds the location. The list setters write one position each through
 * CraftWorld.setBiome. resendChunkAt, sendChunkUpdate and sendNativeChunkUpdate all lead to
 * refreshChunkLight. Only sendChunkToPlayer builds a packet, and only for one player.
 */
package ia.nms.biome.impl;

import ia.nms.biome.BiomeBridge;

import java.util.List;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundLevelChunkWithLightPacket;
import net.minecraft.resources.MinecraftKey;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.PlayerConnection;
import net.minecraft.world.level.biome.BiomeBase;
import net.minecraft.world.level.chunk.Chunk;
import net.minecraft.world.level.chunk.ChunkSection;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_19_R2.CraftChunk;
import org.bukkit.craftbukkit.v1_19_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_19_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class v1_19_R2 implements BiomeBridge {
    @Override
    @Deprecated
    public void setBiomeColor(String namespace, String key, Color color) {

    }

    /**
     * Same value as getBiomeHolder, returned as Object to fit the interface.
     */
    @Override
    public Object lookupBiome(String namespace, String key) {
        return this.getBiomeHolder(namespace, key);
    }

    /**
     * orElse(null) turns a missing registry entry into null, and every setter checks for that
     * before writing.
     */
    public Holder getBiomeHolder(String namespace, String key) {
        return (Holder) MinecraftServer.getServer().aW().d(Registries.al).b(ResourceKey.a(Registries.al, new MinecraftKey(namespace, key))).orElse(null);
    }

    /**
     * Full block coordinates go into a BlockPosition with no quarter shift. The result is null
     * when the chunk handle is null.
     */
    @Override
    @Deprecated
    public Object getBiomeAt(Block block) {
        Chunk chunk = ((CraftChunk) block.getChunk()).getHandle();
        if (chunk != null)
            return (chunk.D().w(new BlockPosition(block.getX(), block.getY(),
                    block.getZ())));
        return null;
    }

    /**
     * Reads the holder at the block and maps its biome back to a registry key. The result is a
     * string such as "minecraft:plains", or null when the chunk or the key is missing.
     */
    @Override
    public String getBiomeKey(Block block) {
        Chunk chunk = ((CraftChunk) block.getChunk()).getHandle();

        if (chunk != null) {
            Holder holder = chunk.D().w(new BlockPosition(block.getX(), block.getY(), block.getZ()));
            MinecraftKey key = MinecraftServer.getServer().aW().d(Registries.al).b((BiomeBase) holder.a());
            if (key == null) return null;
            return key.toString();
        }

        return null;
    }

    @Override
    public void setBiomeOfBlock(Block block, String namespace, String key) {
        setBiomeAndRefresh(block.getLocation(), namespace, key, true);
    }

    @Override
    public void setBiomeOfLocation(Location block, String namespace, String key) {
        setBiomeAndRefresh(block, namespace, key, true);
    }

    @Override
    public void setBiomeAndRefresh(Location loc, String namespace, String key, boolean doRefreshIt) {
        // Both the holder and the world are checked before the chunk is touched, so an unknown
        // name or a location with no world changes nothing.
        CraftWorld world = (CraftWorld) loc.getWorld();
        Holder holder = this.getBiomeHolder(namespace, key);
        if (holder == null) return;
        if (world == null) return;

        Chunk chunk = ((CraftChunk) loc.getChunk()).getHandle();
        // The section is picked from the location's Y. For Y 70 that is the section spanning Y 64
        // to 79.
        ChunkSection section = chunk.b(chunk.e(loc.getBlockY()));

        // Fill the whole 4x4x4 biome grid of the section
        for (int x1 = 0; x1 < 4; x1++)
            for (int y1 = 0; y1 < 4; y1++)
                for (int z1 = 0; z1 < 4; z1++)
                    section.setBiome( x1, y1, z1, holder);

        // Runs after the whole section has been filled, not once per cell.
        chunk.a(true);
        world.getHandle().k().a.a(chunk);
    }

    @Override
    public void setBiomesOfLocations(List<Location> loc, String namespace, String key) {
        if (loc.size() == 0) return;

        // Every write goes through the first location's world, so all the locations are expected
        // to share it. A null world ends the call.
        CraftWorld world = (CraftWorld) loc.get(0).getWorld();
        if (world == null) return;

        Holder holder = this.getBiomeHolder(namespace, key);
        if (holder == null) return;

        for (Location location : loc) {
            Chunk chunk = ((CraftChunk) location.getChunk()).getHandle();
            // Each call sets only the cell that holds that one position.
            world.setBiome(location.getBlockX(), location.getBlockY(), location.getBlockZ(), holder);

            chunk.a(true);
            // Runs once per location, so a chunk holding several locations gets this call several
            // times.
            world.getHandle().k().a.a(chunk);
        }
    }

    @Override
    public void setBiomesOfBlocks(List<Block> loc, String namespace, String key) {
        if (loc.size() == 0) return;

        // As with the locations variant, the first block's world is used for every block in the
        // list.
        CraftWorld world = (CraftWorld) loc.get(0).getWorld();

        Holder holder = this.getBiomeHolder(namespace, key);
        if (holder == null) return;

        for (Block block : loc) {
            Chunk chunk = ((CraftChunk) block.getChunk()).getHandle();
            world.setBiome(block.getX(), block.getY(), block.getZ(), holder);

            chunk.a(true);
            world.getHandle().k().a.a(chunk);
        }
    }

    /**
     * Takes the chunk from loc and hands it to refreshChunkLight.
     */
    @Override
    public void resendChunkAt(Location loc) {
        refreshChunkLight((CraftChunk) loc.getChunk(), loc);
    }

    /**
     * Refresh given chunk
     */
    @Override
    public void sendChunkUpdate(org.bukkit.Chunk chunk, Location loc) {
        refreshChunkLight((CraftChunk) chunk, loc);
    }

    /**
     * Passes the chunk's internal handle to the same world-handle call the setters make after each
     * write.
     */
    public void refreshChunkLight(CraftChunk chunk, Location loc) {
        chunk.getCraftWorld().getHandle().k().a.a(chunk.getHandle());
    }

    /**
     * Sends one chunk-with-light packet to this player only. A null or disconnected connection
     * returns before the packet is built.
     */
    @Override
    public void sendChunkToPlayer(org.bukkit.Chunk chunk, Player player) {
        Chunk nmsChunk = ((CraftChunk) chunk).getHandle();
        PlayerConnection connection = ((CraftPlayer) player).getHandle().b;

        if (connection == null || connection.isDisconnected()) {
            return;
        }

        ClientboundLevelChunkWithLightPacket packetMapChunk = new ClientboundLevelChunkWithLightPacket(nmsChunk,
                nmsChunk.D().J().p(),
                null,
                null,
                true);

        connection.a(packetMapChunk);
    }

    /**
     * chunkObject has to be a CraftChunk, or the cast throws ClassCastException.
     */
    @Override
    public void sendNativeChunkUpdate(Object chunkObject, Location loc) {
        refreshChunkLight((CraftChunk) chunkObject, loc);
    }
}
