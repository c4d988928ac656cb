/*
 * Implements the biome bridge against the 1.15 server internals. Writes go straight into the
 * chunk's biome index, which stores one biome per 4x4x4 cell, and then mark the chunk dirty. A
 * refresh sends each affected chunk to nearby players as an unload followed by a full chunk
 * packet. Bulk setters write every position first and then resend each distinct chunk once. Biome
 * lookup is not available here and throws, so every setter that reaches it fails before writing.
 */
package ia.nms.biome.impl;

import ia.util.BlockUtils;
import ia.nms.biome.BiomeBridge;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_15_R1.CraftChunk;
import org.bukkit.craftbukkit.v1_15_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class v1_15_R1 implements BiomeBridge {
    public v1_15_R1() {
    }

    @Deprecated
    @Override
    public void setBiomeColor(String s, String s1, Color color) {

    }

    @Override
    public Object lookupBiome(String biome_namespace, String biome_id) {
        // Always throws, so every setter, except one given an empty list, ends here before
        // changing the chunk.
        throw new RuntimeException("Not implemented");
    }

    @Override
    public Object getBiomeAt(Block block) {
        net.minecraft.server.v1_15_R1.Chunk nmsChunk = ((CraftChunk)block.getChunk()).getHandle();
        if (nmsChunk != null) {
            // Coordinates are shifted by 2 to address the 4-block cell: block (10, 65, -3) reads
            // cell (2, 16, -1), since the shift rounds negative values down.
            return nmsChunk.getBiomeIndex().getBiome(block.getX() >> 2, block.getY() >> 2, block.getZ() >> 2);
        }
        return null;
    }

    @Override
    public void setBiomeOfBlock(Block block, String biome_namespace, String biome_id) {
        setBiomeAndRefresh(block.getLocation(), biome_namespace, biome_id, true);
    }

    @Override
    public void setBiomeOfLocation(Location loc, String biome_namespace, String biome_id) {
        setBiomeAndRefresh(loc, biome_namespace, biome_id, true);

    }

    /**
     * Looks up the biome before writing, so a failed lookup leaves the chunk unchanged. Passing
     * refresh as false skips the resend, and clients keep the old biome data until the chunk is
     * sent again.
     */
    @Override
    public void setBiomeAndRefresh(Location loc, String biome_namespace, String biome_id, boolean refresh) {

        net.minecraft.server.v1_15_R1.Chunk nmsChunk = ((CraftChunk)loc.getChunk()).getHandle();
        net.minecraft.server.v1_15_R1.BiomeBase biome = (net.minecraft.server.v1_15_R1.BiomeBase) lookupBiome(biome_namespace, biome_id);

        if (nmsChunk != null) {
            nmsChunk.getBiomeIndex().setBiome(loc.getBlockX() >> 2, loc.getBlockY() >> 2, loc.getBlockZ() >> 2, biome);
            nmsChunk.markDirty();
        }

        if (refresh) {
            resendChunkAt(loc);
        }
    }

    @Override
    public void setBiomesOfLocations(List<Location> locations, String biome_namespace, String biome_id) {

        // An empty list returns before the lookup, so it never throws.
        if (locations.size() == 0) {
            return;
        }
        net.minecraft.server.v1_15_R1.BiomeBase biome = (net.minecraft.server.v1_15_R1.BiomeBase) lookupBiome(biome_namespace, biome_id);
        List<net.minecraft.server.v1_15_R1.Chunk> seenChunks = new ArrayList<net.minecraft.server.v1_15_R1.Chunk>();
        List<Location> seenLocations = new ArrayList<Location>();
        for (Location loc: locations) {
            net.minecraft.server.v1_15_R1.Chunk nmsChunk = ((CraftChunk) loc.getChunk()).getHandle();

            // Deduplicates by chunk equality with a linear List.contains; the first location seen
            // in each chunk becomes the anchor used to resend it.
            if (!seenChunks.contains(nmsChunk)) {
                seenChunks.add(nmsChunk);
                seenLocations.add(loc);
            }

            if (nmsChunk != null) {
                nmsChunk.getBiomeIndex().setBiome(loc.getBlockX() >> 2, loc.getBlockY() >> 2, loc.getBlockZ() >> 2, biome);
                nmsChunk.markDirty();
            }

        }

        // Resending after all writes lets each chunk go out once with every change in it, instead
        // of once per position.
        for (Location seenLoc : seenLocations) {
            resendChunkAt(seenLoc);
        }

    }

    @Override
    public void setBiomesOfBlocks(List<Block> blocks, String biome_namespace, String biome_id) {

        if (blocks.size() == 0) {
            return;
        }
        net.minecraft.server.v1_15_R1.BiomeBase biome = (net.minecraft.server.v1_15_R1.BiomeBase) lookupBiome(biome_namespace, biome_id);
        List<net.minecraft.server.v1_15_R1.Chunk> seenChunks = new ArrayList<net.minecraft.server.v1_15_R1.Chunk>();
        List<Location> resendLocations = new ArrayList<Location>();

        for (Block block: blocks) {
            net.minecraft.server.v1_15_R1.Chunk nmsChunk = ((CraftChunk) block.getChunk()).getHandle();

            if (nmsChunk != null) {
                nmsChunk.getBiomeIndex().setBiome(block.getX() >> 2, block.getY() >> 2, block.getZ() >> 2, biome);
                nmsChunk.markDirty();
            }

            // Here the write comes before the dedup check; the order does not change which chunks
            // are resent.
            if (!seenChunks.contains(nmsChunk)) {
                seenChunks.add(nmsChunk);
                resendLocations.add(block.getLocation());
            }

        }

        for (Location resendLoc : resendLocations) {
            resendChunkAt(resendLoc);
        }


    }

    @Override
    public void resendChunkAt(Location blockLoc) {
        sendChunkUpdateToNearby((CraftChunk) blockLoc.getChunk(), blockLoc);
    }

    @Override
    public void sendChunkUpdate(org.bukkit.Chunk chunk, Location loc) {
        sendChunkUpdateToNearby((CraftChunk) chunk, loc);
    }

    public void sendChunkUpdateToNearby(CraftChunk chunk, Location loc) {

        // Both packets are built once and shared across all recipients.
        net.minecraft.server.v1_15_R1.PacketPlayOutUnloadChunk pktUnload = new net.minecraft.server.v1_15_R1.PacketPlayOutUnloadChunk(chunk.getX(), chunk.getZ());
        net.minecraft.server.v1_15_R1.PacketPlayOutMapChunk pktUpdate = new net.minecraft.server.v1_15_R1.PacketPlayOutMapChunk(chunk.getHandle(), 65535);
        // Recipients are the players BlockUtils.getPlayersWithin returns for radius 35 around loc.
        List<Player> players = BlockUtils.getPlayersWithin(loc, 35);

        for (Player p : players) {
            net.minecraft.server.v1_15_R1.PlayerConnection nms = ((CraftPlayer) p).getHandle().playerConnection;
            // Unload goes first so the client drops its cached chunk and then rebuilds it from the
            // full packet with the new biomes.
            nms.sendPacket(pktUnload);
            nms.sendPacket(pktUpdate);
        }
    }


    /**
     * Sends the same unload-then-full-chunk pair as sendChunkUpdateToNearby, but to one player
     * regardless of distance.
     */
    @Override
    public void sendChunkToPlayer(org.bukkit.Chunk chunk, Player p) {
        net.minecraft.server.v1_15_R1.PacketPlayOutUnloadChunk pktUnload = new net.minecraft.server.v1_15_R1.PacketPlayOutUnloadChunk(chunk.getX(), chunk.getZ());
        net.minecraft.server.v1_15_R1.PacketPlayOutMapChunk pktUpdate = new net.minecraft.server.v1_15_R1.PacketPlayOutMapChunk(((CraftChunk) chunk).getHandle(), 65535);

        net.minecraft.server.v1_15_R1.PlayerConnection nms = ((CraftPlayer) p).getHandle().playerConnection;
        nms.sendPacket(pktUnload);
        nms.sendPacket(pktUpdate);

    }

    @Override
    public void sendNativeChunkUpdate(Object chunk, Location loc) {
        // Despite the native name, the argument must be a CraftChunk or the cast throws
        // ClassCastException.
        sendChunkUpdateToNearby((CraftChunk) chunk, loc);
    }
}
