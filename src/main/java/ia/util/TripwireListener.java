/*
 * Keeps tripwire positions under plugin control. Tripwires holding custom blocks keep their state
 * and get their physics through CustomBlock.updatePhysics. Plain tripwires are either reset and
 * resent to nearby players or removed with a warning. Stepping on tripwires, placing them as
 * vanilla blocks, fluids flowing into them, bucket emptying into custom blocks and their item
 * drops are all cancelled or reworked. register adds a Paper-only destroy listener when that API
 * is present.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import java.util.List;
import java.util.WeakHashMap;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.type.Tripwire;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.Plugin;

import config.ServerVersionCheck;
import ia.nms.world.BlockUpdates;

public final class TripwireListener implements PluginListener {
    /**
     * Maps each warned player to the last time, in milliseconds, that the removal warning path ran
     * near them. Weak keys let entries go once a Player object is no longer referenced elsewhere.
     */
    WeakHashMap cooldowns = new WeakHashMap();

   @Override
   public void register(Plugin plugin) {
      EventHelper.registerListenerOnce(this, plugin);
      if (ServerVersionCheck.hasPaperApi) {
         // Catching Throwable also covers linkage errors while loading the Paper listener, so a
         // failure only logs a warning and the main listener stays registered.
         try {
            EventHelper.registerListenerOnce(new PaperTripwireListener(), plugin);
         } catch (Throwable e) {
            Messages.logWarning("Failed to register Paper event listener for tripwires.", e);
         }
      }
   }

   @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
   private void onTripwireInteract(PlayerInteractEvent event) {
      // Stepping on a tripwire (a PHYSICAL action) is cancelled so it does not trigger.
      if (event.getAction() == Action.PHYSICAL) {
         if (event.getClickedBlock().getType() == Material.TRIPWIRE) {
            event.setCancelled(true);
         }
      }
   }

   /**
    * Has no ignoreCancelled, so it also runs for events already cancelled. Physics on every
    * tripwire is cancelled, and one of three paths is chosen.
    */
   @EventHandler(priority = EventPriority.MONITOR)
   private void onTripwirePhysics(BlockPhysicsEvent event) {
      Block tripwire = event.getBlock();
      if (tripwire.getType() == Material.TRIPWIRE) {
         Material changed = event.getSourceBlock().getType();
         event.setCancelled(true);
         CachedRegion region = PluginInstance.getInstance().getRegion(tripwire);
         if (region.isCustomBlock(tripwire)) {
            CustomBlock customBlock = PluginInstance.getInstance().getCustomBlock(region.getBlockId(tripwire));
            if (customBlock == null) {
               return;
            }

            Material oldType = tripwire.getType();
            // A change caused by a note block waits 5 ticks. The update runs only if the position
            // still has the same type and the same custom id.
            if (changed == Material.NOTE_BLOCK) {
               TaskScheduler.runSyncLater(() -> {
                  if (tripwire.getType() == oldType && customBlock.getNamespacedID().equals(region.getBlockId(tripwire))) {
                     customBlock.updatePhysics(tripwire, false);
                  }

               }, 5L);
            } else {
               customBlock.updatePhysics(tripwire, false);
            }
         } else if (!((Tripwire)tripwire.getBlockData()).isAttached() && changed != Material.TRIPWIRE_HOOK) {
            BlockUpdates.getInstance().setBlockType(tripwire, Material.TRIPWIRE);
            TaskScheduler.runSyncLater(() -> {
               for (Player player : (List<Player>) BlockUtils.getPlayersWithin(tripwire.getLocation(), 32)) {
                  player.sendBlockChange(tripwire.getLocation(), BlockDataConstants.TRIPWIRE_DATA);
               }

            }, 2L);
         } else {
            // Any other plain tripwire is removed, and players within 10 blocks are warned two
            // ticks later. The timestamp is updated on every pass, even when no message is sent,
            // so a warning needs more than 1000 ms since the last pass. Passes at 0, 500 and 1400
            // ms send only the first message.
            BlockUpdates.getInstance().setBlockType(tripwire, Material.AIR);
            TaskScheduler.runSyncLater(() -> {
               for (Player player : (List<Player>) BlockUtils.getPlayersWithin(tripwire.getLocation(), 10)) {
                  // Throttle the warning to one per second per player
                  if (!this.cooldowns.containsKey(player) || this.cooldowns.containsKey(player) && System.currentTimeMillis() - (Long)this.cooldowns.get(player) > 1000) {
                     Messages.sendPlayerMessage(player, Main.language.getMessage("tripwires-disabled"));
                  }
                  this.cooldowns.put(player, System.currentTimeMillis());
               }

            }, 2L);
         }
      }
   }

   @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
   private void onTripwirePlace(BlockPlaceEvent event) {
      if (EventHelper.isCustomBlockPlaceEvent(event)) {
         return;
      }
      Block tripwire = event.getBlock();
      if (tripwire.getType() == Material.TRIPWIRE) {
         // The vanilla placement is cancelled and the item is taken by hand. Two ticks later the
         // tripwire state is written directly without physics, and removeWires runs on it.
         event.setCancelled(true);
         ItemUtils.decrementAmount(event.getItemInHand());
         TaskScheduler.runSyncLater(() -> {
            tripwire.setBlockData(BlockDataConstants.TRIPWIRE_DATA, false);
            CustomBlockListener.removeWires(tripwire);
         }, 2L);
      }
   }

   @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
   public void onBucketEmpty(PlayerBucketEmptyEvent event) {
      Block block = event.getBlock();
      if (PluginInstance.getInstance().getRegion(block).isCustomBlock(block)) {
         // Emptying a bucket into a position the region records as custom is cancelled.
         event.setCancelled(true);
      }
   }

   @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
   public void onBlockFromTo(BlockFromToEvent event) {
      if (event.getToBlock().getType() == Material.TRIPWIRE) {
         event.setCancelled(true);
      }
   }

   @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
   public void onBlockDrop(BlockDropItemEvent event) {
      // Drops from a broken tripwire are cleared only when the region records a custom block
      // there; empty drop lists are skipped.
      if (event.getItems().size() > 0) {
         if (event.getBlockState().getType() == Material.TRIPWIRE) {
            Block block = event.getBlock();
            if (PluginInstance.getInstance().getRegion(block).isCustomBlock(block)) {
               event.getItems().clear();
               event.setCancelled(true);
            }
         }
      }
   }
}
