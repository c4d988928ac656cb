/*
 * Declares the block operations that need server-internal code, such as spawner display items,
 * block sounds, simulated placement, ticks, physics, power state and fluid updates, so callers
 * stay independent of the server version.
 */
package ia.nms.block;

import ia.util.CustomBlock;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public interface BlockHandler {
   void setSpawnerItem(Block block, CustomBlock customBlock);

   Sound getStepSound(Material material);

   Sound getBreakSound(Material material);

   boolean placeBlock(Player player, Location location, Material material);

   void tickBlock(Block block);

   void updatePhysics(Block block);

   void scheduleBlockTick(Block block);

   void setPowered(Block block, boolean powered);

   @Deprecated
   void clearState(Block block);

   boolean updateFluids(Block block);

   void resetBlock(Block block, int updateFlags);

   /**
    * Delegates to resetBlock with flags 0, so implementations get the same call with no update
    * flags set.
    */
   default void resetBlockDefault(Block block) {
      this.resetBlock(block, 0);
   }
}
