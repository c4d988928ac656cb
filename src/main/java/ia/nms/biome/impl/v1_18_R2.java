/*
 * Turns biome names, given as a namespace and key, into holders from the server's biome registry
 * and writes them into chunk biome cells, then makes nearby clients reload the chunk so they see
 * the change. The one-location setters all go through setBiomeAndRefresh. The list setters look up
 * the holder once, write every position, and then resend each distinct chunk one time. Every
 * resend ends in resendChunkPackets, which sends an unload packet and then a fresh
 * chunk-with-light packet to players near a given location. sendChunkToPlayer sends only the load
 * packet, and only to one player.
 */
package ia.nms.biome.impl;

import ia.util.BlockUtils;
import ia.nms.biome.BiomeBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.IRegistry;
import net.minecraft.network.protocol.game.ClientboundLevelChunkWithLightPacket;
import net.minecraft.network.protocol.game.PacketPlayOutUnloadChunk;
import net.minecraft.resources.MinecraftKey;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.PlayerConnection;
import net.minecraft.world.level.biome.BiomeBase;
import net.minecraft.world.level.chunk.Chunk;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_18_R2.CraftChunk;
import org.bukkit.craftbukkit.v1_18_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class v1_18_R2 implements BiomeBridge {
    HashMap<String, Holder<BiomeBase>> holderCache = new HashMap<>();
    HashMap<String, ResourceKey<BiomeBase>> keyCache = new HashMap<>();

    @Override
    @Deprecated
    public void setBiomeColor(String namespace, String key, Color color) {
    }

    /**
     * The value returned comes from the second, Optional-guarded registry lookup, using a
     * ResourceKey built from namespace and key, such as ("minecraft", "plains"). The setters cast
     * it to Holder<BiomeBase>.
     */
    @Override
    public Object lookupBiome(String namespace, String key) {
        IRegistry<BiomeBase> registry = MinecraftServer.getServer().Q.c(IRegistry.aP).get();
        registry.b(new MinecraftKey(namespace, key));
        Optional<IRegistry<BiomeBase>> optional = MinecraftServer.getServer().Q.c(IRegistry.aP);
        if (optional.isPresent()) {
            return optional.get().c(ResourceKey.a(IRegistry.aP, new MinecraftKey(namespace, key)));
        }
        return null;
    }

    /**
     * Reads the noise biome for the 4x4x4 cell that holds the block, or returns null when the
     * chunk handle is null.
     */
    @Override
    @Deprecated
    public Object getBiomeAt(Block block) {
        Chunk chunk = ((CraftChunk) block.getChunk()).getHandle();

        if (chunk != null) {
            // Biomes are stored per 4x4x4 cell, so block coordinates are shifted right by 2. Block
            // (37, 64, -1) becomes cell (9, 16, -1), because the arithmetic shift rounds negatives
            // down.
            return chunk.D().getNoiseBiome(block.getX() >> 2, block.getY() >> 2, block.getZ() >> 2);
        }

        return null;
    }

    /**
     * Note: Refreshing biome automatically.
     */
    @Override
    public void setBiomeOfBlock(Block block, String namespace, String key) {
        // Refresh is forced on, so each single-block change costs one chunk resend to nearby
        // players.
        setBiomeAndRefresh(block.getLocation(), namespace, key, true);
    }

    /**
     * Note: Refreshing biome automatically.
     */
    @Override
    public void setBiomeOfLocation(Location block, String namespace, String key) {
        setBiomeAndRefresh(block, namespace, key, true);
    }

    /**
     * Set biome of a location and refresh if applicable
     *
     * @param loc         The location
     * @param namespace   Namespace
     * @param key         Key
     * @param doRefreshIt Add a resend chunk packets to the clients
     */
    @Override
    public void setBiomeAndRefresh(Location loc, String namespace, String key, boolean doRefreshIt) {

        // The chunk is taken from the location itself, so the write lands in whichever world the
        // location belongs to.
        Chunk chunk = ((CraftChunk) loc.getChunk()).getHandle();

        Holder<BiomeBase> holder = (Holder<BiomeBase>) lookupBiome(namespace, key);

        if (chunk != null) {
            // Same quarter-block shift as getBiomeAt. One call changes one cell, which covers 64
            // blocks, not just the block at loc.
            chunk.setBiome(loc.getBlockX() >> 2, loc.getBlockY() >> 2, loc.getBlockZ() >> 2, holder);

            chunk.a(true);
        }

        // With false, no packets are sent here, and the caller has to resend the chunk later, for
        // example through resendChunkAt.
        if (doRefreshIt) {
            resendChunkAt(loc);
        }
    }

    /**
     * Looks up the holder once for the whole list. Then it writes every location, and only after
     * that resends each touched chunk.
     */
    @Override
    public void setBiomesOfLocations(List<Location> loc, String namespace, String key) {
        if (loc.size() == 0) {
            return;
        }

        Holder<BiomeBase> holder = (Holder<BiomeBase>) lookupBiome(namespace, key);
        // Keyed by chunk, so putIfAbsent keeps the first location seen in each chunk. Locations at
        // block x 3 and x 12 of one chunk give a single entry holding x 3, and that location
        // decides which players get refreshed.
        HashMap<Chunk, Location> chunksToResend = new HashMap<>();

        for (Location location : loc) {
            Chunk chunk = ((CraftChunk) location.getChunk()).getHandle();
            chunksToResend.putIfAbsent(chunk, location);

            if (chunk != null) {
                chunk.setBiome(location.getBlockX() >> 2, location.getBlockY() >> 2, location.getBlockZ() >> 2, holder);
                chunk.a(true);
            }
        }

        // Resending after all writes means each client receives a chunk that already holds every
        // change made to it.
        for (Location chunkLoc : chunksToResend.values()) {
            resendChunkAt(chunkLoc);
        }
    }

    /**
     * Note: You DONT need to refresh chunks after setting biomes in here.
     */
    @Override
    public void setBiomesOfBlocks(List<Block> loc, String namespace, String key) {
        if (loc.size() == 0) {
            return;
        }

        // A single lookup serves every block. The holder is shared by all the setBiome calls
        // below.
        Holder<BiomeBase> holder = (Holder<BiomeBase>) lookupBiome(namespace, key);
        // Parallel lists: index i in both refers to the same chunk and to the first block seen in
        // it, and the index loop below relies on that.
        List<Chunk> chunksUpdated = new ArrayList<>();
        List<Location> chunkLocations = new ArrayList<>();

        for (Block block : loc) {
            Chunk chunk = ((CraftChunk) block.getChunk()).getHandle();

            if (chunk != null) {
                chunk.setBiome(block.getX() >> 2, block.getY() >> 2, block.getZ() >> 2, holder);
                chunk.a(true);
            }

            // contains is a linear scan, so each block costs time in proportion to the number of
            // distinct chunks collected so far.
            if (!chunksUpdated.contains(chunk)) {
                chunksUpdated.add(chunk);
                chunkLocations.add(block.getLocation());
            }
        }

        for (int i = 0; i < chunksUpdated.size(); i++) {
            // Converts back from the internal chunk to its Bukkit wrapper, because
            // resendChunkPackets takes a CraftChunk.
            resendChunkPackets((CraftChunk) chunksUpdated.get(i).getBukkitChunk(), chunkLocations.get(i));
        }
    }

    /**
     * Note: Refreshing biome automatically.
     */
    @Override
    public void resendChunkAt(Location loc) {
        resendChunkPackets((CraftChunk) loc.getChunk(), loc);
    }

    /**
     * Refresh given chunk
     */
    @Override
    public void sendChunkUpdate(org.bukkit.Chunk chunk, Location loc) {
        resendChunkPackets((CraftChunk) chunk, loc);
    }

    /**
     * Both packets are built once, and the same instances go to every nearby player. Unload goes
     * first so the client drops its cached copy before it gets the rebuilt chunk with the new
     * biomes.
     */
    public void resendChunkPackets(CraftChunk chunk, Location loc) {
        PacketPlayOutUnloadChunk packetUnload = new PacketPlayOutUnloadChunk(chunk.getX(), chunk.getZ());
        ClientboundLevelChunkWithLightPacket packetLoad = (ClientboundLevelChunkWithLightPacket)
                new ClientboundLevelChunkWithLightPacket(
                        chunk.getHandle(), // nms chunk
                        chunk.getHandle().D().l_(),
                        null, null,
                        true
                );

        // The radius is measured around loc, not around the chunk, so the location chosen by the
        // caller decides who is refreshed.
        final int radius = 35;

        for (Player p : (List<Player>) BlockUtils.getPlayersWithin(loc, radius)) {
            PlayerConnection con = ((CraftPlayer) p).getHandle().b;

            con.a(packetUnload);
            con.a(packetLoad);
        }
    }

    /**
     * Sends a chunk ONLY to specified player
     */
    @Override
    public void sendChunkToPlayer(org.bukkit.Chunk chunk, Player player) {
        Chunk craftChunk = ((CraftChunk) chunk).getHandle();
        PlayerConnection connection = ((CraftPlayer) player).getHandle().b;

        if (connection == null || connection.isDisconnected()) {
            return;
        }

        ClientboundLevelChunkWithLightPacket packetMapChunk = new ClientboundLevelChunkWithLightPacket(craftChunk,
                craftChunk.D().K().n(),
                null,
                null,
                true);

        connection.a(packetMapChunk);
    }

    /**
     * The Object argument must be a CraftChunk, or the cast throws ClassCastException.
     */
    @Override
    public void sendNativeChunkUpdate(Object chunkObject, Location loc) {
        resendChunkPackets((CraftChunk) chunkObject, loc);
    }
}
