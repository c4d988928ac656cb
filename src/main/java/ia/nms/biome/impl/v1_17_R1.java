/*
 * Implements the biome bridge for the 1.17 server internals, using the remapped package layout.
 * The biome is looked up by key in the server's registry and written into the chunk's 4x4x4 biome
 * index, and the chunk is marked dirty. Refreshes resend the chunk as an unload plus a full chunk
 * packet to players near the change. Bulk setters resolve the biome once and resend each distinct
 * chunk once after all writes.
 */
package ia.nms.biome.impl;

import ia.util.BlockUtils;
import ia.nms.biome.BiomeBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.IRegistry;
import net.minecraft.network.protocol.game.PacketPlayOutMapChunk;
import net.minecraft.network.protocol.game.PacketPlayOutUnloadChunk;
import net.minecraft.resources.MinecraftKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.PlayerConnection;
import net.minecraft.world.level.biome.BiomeBase;
import net.minecraft.world.level.chunk.Chunk;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_17_R1.CraftChunk;
import org.bukkit.craftbukkit.v1_17_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class v1_17_R1 implements BiomeBridge {
    HashMap biomeByName = new HashMap();
    HashMap biomeById = new HashMap();

    public v1_17_R1() {

    }

    @Deprecated
    @Override
    public void setBiomeColor(String s, String s1, Color color) {

    }

    @Override
    public Object lookupBiome(String biome_namespace, String biome_id) {
        // Reads the registry selected by IRegistry.aO from the server's l field; the Optional from
        // c is unwrapped with get, which throws NoSuchElementException if it is empty. An unknown
        // biome key itself yields null.
        Optional<BiomeBase> rawBiome =
        ((IRegistry<BiomeBase>) MinecraftServer.getServer().l.c(IRegistry.aO).get()).getOptional(new MinecraftKey(biome_namespace, biome_id));

        if (rawBiome.isPresent()) {
            return rawBiome.get();
        }
        return null;
    }

    @Override
    public Object getBiomeAt(Block block) {
        Chunk nmsChunk = ((CraftChunk)block.getChunk()).getHandle();
        if (nmsChunk != null) {
            // Block (33, -10, 7) reads cell (8, -3, 1): the shift by 2 floors, so negative heights
            // round down.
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
     * With refresh true the change is resent at once; false leaves it on the server until some
     * later resend.
     */
    @Override
    public void setBiomeAndRefresh(Location loc, String biome_namespace, String biome_id, boolean refresh) {

        Chunk nmsChunk = ((CraftChunk)loc.getChunk()).getHandle();
        BiomeBase biome = (BiomeBase) lookupBiome(biome_namespace, biome_id);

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

        // No positions means no lookup and no resend.
        if (locations.size() == 0) {
            return;
        }
        BiomeBase biome = (BiomeBase) lookupBiome(biome_namespace, biome_id);
        List<Chunk> seenChunks = new ArrayList<Chunk>();
        List<Location> resendLocations = new ArrayList<Location>();
        for (Location loc: locations) {
            Chunk nmsChunk = ((CraftChunk) loc.getChunk()).getHandle();

            if (nmsChunk != null) {
                nmsChunk.getBiomeIndex().setBiome(loc.getBlockX() >> 2, loc.getBlockY() >> 2, loc.getBlockZ() >> 2, biome);
                nmsChunk.markDirty();
            }

            // A chunk is resent once, anchored at the first position seen in it; later positions
            // in the same chunk only add writes.
            if (!seenChunks.contains(nmsChunk)) {
                seenChunks.add(nmsChunk);
                resendLocations.add(loc);
            }

        }

        // Resending after the loop keeps each chunk to one unload and one full packet, however
        // many positions it holds.
        for (Location resendLoc : resendLocations) {
            resendChunkAt(resendLoc);
        }

    }

    @Override
    public void setBiomesOfBlocks(List<Block> blocks, String biome_namespace, String biome_id) {

        if (blocks.size() == 0) {
            return;
        }
        BiomeBase biome = (BiomeBase) lookupBiome(biome_namespace, biome_id);
        List<Chunk> seenChunks = new ArrayList<Chunk>();
        List<Location> resendLocations = new ArrayList<Location>();

        for (Block block: blocks) {
            Chunk nmsChunk = ((CraftChunk) block.getChunk()).getHandle();

            if (nmsChunk != null) {
                nmsChunk.getBiomeIndex().setBiome(block.getX() >> 2, block.getY() >> 2, block.getZ() >> 2, biome);
                nmsChunk.markDirty();
            }

            // Uses the same first-seen anchoring as for locations, with the block's own location.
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

        PacketPlayOutUnloadChunk pktUnload = new PacketPlayOutUnloadChunk(chunk.getX(), chunk.getZ());
        // The full chunk packet takes only the chunk handle here.
        PacketPlayOutMapChunk pktUpdate = new PacketPlayOutMapChunk(chunk.getHandle());
        // Recipients are the players BlockUtils.getPlayersWithin returns for radius 35 around loc.
        List<Player> players = BlockUtils.getPlayersWithin(loc, 35);

        for (Player p : players) {
            // The player's connection is read from field b of the server player handle.
            PlayerConnection nms = ((CraftPlayer) p).getHandle().b;
            // Unload goes first so the client drops its old copy before the full chunk with the
            // new biomes arrives.
            nms.sendPacket(pktUnload);
            nms.sendPacket(pktUpdate);
        }
    }


    @Override
    public void sendChunkToPlayer(org.bukkit.Chunk chunk, Player p) {
        PacketPlayOutUnloadChunk pktUnload = new PacketPlayOutUnloadChunk(chunk.getX(), chunk.getZ());
        PacketPlayOutMapChunk pktUpdate = new PacketPlayOutMapChunk(((CraftChunk) chunk).getHandle());

        PlayerConnection nms = ((CraftPlayer) p).getHandle().b;
        nms.sendPacket(pktUnload);
        nms.sendPacket(pktUpdate);

    }

    @Override
    public void sendNativeChunkUpdate(Object chunk, Location loc) {
        // The parameter is typed Object but must be a CraftChunk, otherwise the cast throws
        // ClassCastException.
        sendChunkUpdateToNearby((CraftChunk) chunk, loc);
    }
}
