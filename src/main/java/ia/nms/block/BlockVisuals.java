/*
 * Sends client-side block changes, particles and sounds to the players near a block, without
 * changing the server's world. Calls that touch several blocks batch them into one
 * MultiBlockChange for the nearby players and send it once. Older servers fall back to per-player
 * sendBlockChange or do nothing. A single lazily created instance holds the version-specific
 * BlockHandler, which other code reaches through getHandler.
 */
package ia.nms.block;

import com.comphenix.protocol.wrappers.WrappedBlockData;

import dev.lone.LoneLibs.nbt.nbtapi.utils.MinecraftVersion;

import ia.nms.core.ReflectionUtil;
import ia.nms.packet.MultiBlockChange;
import ia.nms.clearing.BlockClearing;
import ia.nms.clearing.BlockClearHandler;
import ia.util.BlockUtils;
import ia.util.SoundPlayer;
import config.ServerVersionCheck;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.SoundCategory;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public final class BlockVisuals {
   /**
    * Version-specific implementation, created once in the constructor and never reassigned.
    */
   private final BlockHandler handler;
   private static BlockVisuals instance;
   /**
    * Air data, built once and reused for every cleared block in both the batched and the
    * per-player paths.
    */
   private static final WrappedBlockData AIR_DATA = WrappedBlockData.createData(Material.AIR);
   private static final BlockData AIR_BLOCK_DATA = Bukkit.createBlockData(Material.AIR);
   /**
    * The six axis-aligned faces, filled in the static block at the end of the class and walked by
    * sendNeighborBlocks.
    */
   public static final BlockFace[] FACES;

   BlockVisuals() {
      // ReflectionUtil.createImpl supplies the handler for the running server, and this instance
      // is passed along to it.
      this.handler = (BlockHandler)ReflectionUtil.createImpl(BlockHandler.class, this);
   }

   public static BlockVisuals getInstance() {
      // Created on the first call and returned unchanged afterwards.
      if (instance == null) {
         instance = new BlockVisuals();
      }

      return instance;
   }

   public static BlockHandler getHandler() {
      return getInstance().handler;
   }

   /**
    * Shows air in place of every block in the collection to the players near origin, not to
    * players near each block.
    */
   public static void clearBlocks(Collection blocks, Block origin) {
      List players = BlockUtils.getNearbyPlayers(origin.getLocation());
      // From 1.16.3 all air changes go out in one batch and the clear handler is told about each
      // block. The older branch below only sends per-player changes and does not notify the
      // handler.
      if (MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_16_R3)) {
         MultiBlockChange mbc = new MultiBlockChange(players);
         BlockClearHandler clearHandler = BlockClearing.getClearHandler();
         Iterator blockIterator = blocks.iterator();

         while(blockIterator.hasNext()) {
            Block block = (Block)blockIterator.next();
            mbc.addBlock(block.getLocation().toVector(), AIR_DATA);
            clearHandler.onBlockCleared(block);
         }

         mbc.send();
      } else {
         Iterator blockIterator = blocks.iterator();

         while(blockIterator.hasNext()) {
            Block block = (Block)blockIterator.next();
            Iterator playerIterator = players.iterator();

            while(playerIterator.hasNext()) {
               Player player = (Player)playerIterator.next();
               player.sendBlockChange(block.getLocation(), AIR_BLOCK_DATA);
            }
         }
      }

   }

   /**
    * Notifies the clear handler before the air change is sent, and only nearby players see it. The
    * block stays unchanged on the server.
    */
   public static void clearBlock(Block target) {
      BlockClearHandler clearHandler = BlockClearing.getClearHandler();
      clearHandler.onBlockCleared(target);
      Iterator playerIterator = BlockUtils.getNearbyPlayers(target.getLocation()).iterator();

      while(playerIterator.hasNext()) {
         Player player = (Player)playerIterator.next();
         player.sendBlockChange(target.getLocation(), AIR_BLOCK_DATA);
      }

   }

   public static void breakBlock(Block block) {
      // The effect takes the block's type as its data, so it must run before setType replaces the
      // type with air. The false argument skips physics updates on neighbours.
      block.getWorld().playEffect(block.getLocation(), Effect.STEP_SOUND, block.getType());
      block.setType(Material.AIR, false);
   }

   @Deprecated
   public static int getMinHeight(World world) {
      // Servers before 1.17 have no world minimum height, so 0 is returned there.
      return MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_17_R1) ? world.getMinHeight() : 0;
   }

   /**
    * Resends the real server data of every face neighbour of the given blocks, for example after
    * fake air was shown. Before 1.16.3 nothing is sent.
    */
   public static void sendNeighborBlocks(Collection blocks, Block origin) {
      List players = BlockUtils.getNearbyPlayers(origin.getLocation());
      if (MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_16_R3)) {
         MultiBlockChange mbc = new MultiBlockChange(players);
         List visitedBlocks = new ArrayList();
         Iterator blockIterator = blocks.iterator();

         while(blockIterator.hasNext()) {
            Block block = (Block)blockIterator.next();
            BlockFace[] faces = FACES;
            int faceCount = faces.length;

            for(int faceIndex = 0; faceIndex < faceCount; ++faceIndex) {
               BlockFace face = faces[faceIndex];
               Block relative = block.getRelative(face);
               // Blocks shared between inputs are sent only once. With two adjacent inputs A and
               // B, A appears as B's neighbour and B as A's, and each is added a single time. An
               // input block can therefore be resent as another input's neighbour.
               if (!visitedBlocks.contains(relative)) {
                  visitedBlocks.add(relative);
                  mbc.addBlock(relative.getLocation().toVector(), WrappedBlockData.createData(relative.getBlockData()));
               }
            }
         }

         mbc.send();
      }

   }

   public static void spawnParticles(Block target) {
      spawnParticles(target.getLocation(), target.getBlockData());
   }

   public static void spawnParticles(Location location, BlockData blockData) {
      // Offsets the block corner by 0.5 on each axis to reach the block centre. It emits 40 crack
      // particles spread by about 0.23 on each axis with speed 0.09.
      location.getWorld().spawnParticle(Particle.BLOCK_CRACK, location.clone().add(0.5D, 0.5D, 0.5D), 40, 0.2333333333333333D, 0.2333333333333333D, 0.2333333333333333D, 0.09D, blockData);
   }

   public static void sendBlockData(BlockData data, Location location) {
      // A null data is ignored and nothing is sent.
      if (data != null) {
         Iterator playerIterator = BlockUtils.getNearbyPlayers(location).iterator();

         while(playerIterator.hasNext()) {
            Player player = (Player)playerIterator.next();
            player.sendBlockChange(location, data);
         }

      }
   }

   public static void playPlaceSound(Block block) {
      // Only runs on 1.16+ servers. The place sound of the block's current data is played at the
      // block's location in the BLOCKS category.
      if (ServerVersionCheck.isMc116Plus) {
         BlockUtils.getNearbyPlayers(block.getLocation()).forEach((p) -> {
            SoundPlayer.playSound(block.getLocation(), SoundCategory.BLOCKS, block.getBlockData().getSoundGroup().getPlaceSound());
         });
      }
   }

   public static void sendBlockUpdates(Collection blocks, Block origin) {
      if (ServerVersionCheck.isMc116Plus) {
         // Resolves the players near origin, then sends each block's current server data to them
         // in one batch.
         sendBlockUpdates(BlockUtils.getNearbyPlayers(origin.getLocation()), blocks);
      }
   }

   public static void sendBlockUpdates(List players, Collection blocks) {
      if (ServerVersionCheck.isMc116Plus) {
         MultiBlockChange mbc = new MultiBlockChange(players);
         Iterator blockIterator = blocks.iterator();

         while(blockIterator.hasNext()) {
            Block block = (Block)blockIterator.next();
            // Each block's live data is read at send time, so this reverts any fake data shown
            // earlier.
            WrappedBlockData data = WrappedBlockData.createData(block.getBlockData());
            mbc.addBlock(block.getLocation().toVector(), data);
         }

         mbc.send();
      }
   }

   public static void sendBlockUpdateVectors(List players, World world, Collection blocks) {
      if (ServerVersionCheck.isMc116Plus) {
         MultiBlockChange mbc = new MultiBlockChange(players);
         Iterator blockIterator = blocks.iterator();

         while(blockIterator.hasNext()) {
            Vector block = (Vector)blockIterator.next();
            // Each vector is turned into a block location in the given world, and that block's
            // current data is read.
            mbc.addBlock(block, WrappedBlockData.createData(block.toBlockVector().toLocation(world).getBlock().getBlockData()));
         }

         mbc.send();
      }
   }

   public static void sendBlockData(Collection blocks, Block origin, BlockData blockData) {
      if (ServerVersionCheck.isMc116Plus) {
         // Shows the same block data at every block in the collection to the players near origin.
         sendBlockData(BlockUtils.getNearbyPlayers(origin.getLocation()), blocks, blockData);
      }
   }

   public static void sendBlockData(List players, Collection blocks, BlockData blockData) {
      if (ServerVersionCheck.isMc116Plus) {
         MultiBlockChange mbc = new MultiBlockChange(players);
         // Wrapped once and shared by every entry, since all blocks get the same data.
         WrappedBlockData data = WrappedBlockData.createData(blockData);
         Iterator blockIterator = blocks.iterator();

         while(blockIterator.hasNext()) {
            Block block = (Block)blockIterator.next();
            mbc.addBlock(block.getLocation().toVector(), data);
         }

         mbc.send();
      }
   }

   public static void sendBlockDataVectors(List players, Collection blocks, BlockData blockData) {
      if (ServerVersionCheck.isMc116Plus) {
         MultiBlockChange mbc = new MultiBlockChange(players);
         // Like the Block version, but takes positions as vectors directly, with no world lookup.
         WrappedBlockData data = WrappedBlockData.createData(blockData);
         Iterator blockIterator = blocks.iterator();

         while(blockIterator.hasNext()) {
            Vector block = (Vector)blockIterator.next();
            mbc.addBlock(block, data);
         }

         mbc.send();
      }
   }

   static {
      FACES = new BlockFace[]{BlockFace.DOWN, BlockFace.EAST, BlockFace.NORTH, BlockFace.SOUTH, BlockFace.UP, BlockFace.WEST};
   }
}
