/*
 * Keeps plain vanilla note blocks playable while note-block positions can also hold custom blocks.
 * Each plain note block's real instrument is saved in per-region data, taken from the block below,
 * and the block itself is reset to PIANO after it is placed, played or changed. Playing a note
 * cancels the vanilla sound and replays the stored instrument instead. Physics, break and place
 * events hand custom note blocks to their CustomBlock's breakBlock. Right clicks are cancelled:
 * depending on sneaking and the clicked block, they either change the pitch through cycleNote or
 * route held items through handleItemInteraction. Observers facing a changed block are pulsed by
 * hand.
 */
package ia.util;

import dev.lone.LoneLibs.nbt.nbtapi.NBTItem;
import dev.lone.itemsadder.Main;

import ia.nms.block.BlockVisuals;
import ia.nms.blocks.NoteData;
import config.ServerVersionCheck;
import ia.nms.equipment.ItemUseHelper;
import ia.nms.world.BlockUpdates;

import org.bukkit.GameMode;
import org.bukkit.Instrument;
import org.bukkit.Material;
import org.bukkit.Note;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.type.NoteBlock;
import org.bukkit.block.data.type.Observer;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.NotePlayEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public final class NoteBlockListener implements PluginListener {
   @Override
   public void register(Plugin plugin) {
      EventHelper.registerListenerOnce(this, plugin);
   }

   /**
    * Handles only unlocked note blocks that the region records as custom, and cancels their
    * physics. A known custom block is broken through TaskScheduler.runSync, and observers facing
    * it are pulsed. An id with no CustomBlock instead moves the note down one step.
    */
   @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
   private void onBlockPhysics(BlockPhysicsEvent event) {
      if (event.getBlock().getType() != Material.NOTE_BLOCK) {
         return;
      }
      if (isBlockLocked(event.getBlock())) {
         return;
      }
      final CachedRegion region = PluginInstance.getInstance().getRegion(event.getBlock());
      if (region.isCustomBlock(event.getBlock())) {
         event.setCancelled(true);
         final CustomBlock customBlock = PluginInstance.getInstance().getCustomBlock(region.getBlockId(event.getBlock()));
         if (customBlock != null) {
            TaskScheduler.runSync(() -> customBlock.breakBlock(event.getBlock()));
            updateAdjacentObservers(event.getBlock());
         } else {
            // Step the note back by one, wrapping from 0 to 24
            final NoteBlock blockData = (NoteBlock)event.getBlock().getBlockData();
            final byte id = blockData.getNote().getId();
            byte prevNote;
            if (id == 0) {
               prevNote = 24;
            } else {
               prevNote = (byte)(id - 1);
            }
            blockData.setNote(new Note(prevNote));
            // Passing false applies no physics, so this write does not start more neighbor updates
            // from here.
            event.getBlock().setBlockData(blockData, false);
         }
      }
   }

   /**
    * Cancels every note play on an unlocked block. For a custom block nothing else happens. For a
    * plain block the sound is played again by the handler, using the instrument stored for that
    * position when there is one.
    */
   @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
   private void onNotePlay(NotePlayEvent event) {
      if (isBlockLocked(event.getBlock())) {
         return;
      }
      if (PluginInstance.isCustomBlock(event.getBlock())) {
         event.setCancelled(true);
         return;
      }
      event.setCancelled(true);
      boolean handled = false;
      final CachedRegion region = PluginInstance.getInstance().getRegion(event.getBlock());
      if (region.hasInstrument(event.getBlock())) {
         // A stored -1 means no usable instrument, so the code falls through to the handler's
         // default playNote below.
         final byte stored = region.getInstrument(event.getBlock(), (byte)0);
         if (stored != -1) {
            ia.nms.blocks.BlockUtils.getHandler().playNoteByOrdinal(event.getBlock(), stored);
            event.setInstrument(ia.nms.blocks.BlockUtils.getInstrument(stored));
            handled = true;
         }
      }
      if (!handled) {
         final NoteData noteData = ia.nms.blocks.BlockUtils.getHandler().playNote(event.getBlock());
         if (noteData != null) {
            event.setInstrument(ia.nms.blocks.BlockUtils.getInstrument(noteData.instrument.getType()));
         }
      }
      // Puts the visible instrument back to PIANO after playing; the instrument that is heard
      // lives only in region data.
      refreshNoteInstrument(event.getBlock());
   }

   @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
   private void onPlayerInteract(PlayerInteractEvent event) {
      final Block clickedBlock = event.getClickedBlock();
      if (clickedBlock == null || clickedBlock.getType() != Material.NOTE_BLOCK) {
         return;
      }
      // Interactions that another listener has already denied are left alone.
      if (event.useInteractedBlock() == Event.Result.DENY || event.useItemInHand() == Event.Result.DENY) {
         return;
      }
      final boolean customBlock = PluginInstance.getInstance().getRegion(clickedBlock.getChunk()).isCustomBlock(clickedBlock);
      if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
         updateAdjacentObservers(clickedBlock);
         if (ServerVersionCheck.isMc1201Plus && !customBlock && ItemUtils.isHead(clickedBlock.getRelative(BlockFace.UP).getType())) {
            ia.nms.blocks.BlockUtils.getHandler().playNote(clickedBlock);
         }
      } else if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
         // Read before setCancelled, because cancelling a PlayerInteractEvent sets both
         // useInteractedBlock and useItemInHand to DENY.
         boolean itemAllowed = event.useItemInHand() != Event.Result.DENY;
         // The vanilla right click is always cancelled; the note change or item use is done again
         // by this class.
         event.setCancelled(true);
         if (isBlockLocked(clickedBlock)) {
            return;
         }
         // Sneaking players, or clicks on a custom block, get item use for both hands instead of a
         // note change; a plain click on a plain note block changes its pitch.
         if (event.getPlayer().isSneaking() || customBlock) {
            handleItemInteraction(event.getPlayer().getInventory().getItemInMainHand(), event, EquipmentSlot.HAND, itemAllowed);
            handleItemInteraction(event.getPlayer().getInventory().getItemInOffHand(), event, EquipmentSlot.OFF_HAND, itemAllowed);
         } else {
            handleRightClick(event, true);
         }
      }
   }

   /**
    * Keeps region data in step when blocks around note blocks break, because the instrument
    * depends on the block below.
    */
   @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
   private void onBlockBreak(BlockBreakEvent event) {
      if (EventHelper.isCustomBlockBreakEvent(event)) {
         return;
      }
      final Block block = event.getBlock();
      if (block.getType() == Material.NOTE_BLOCK) {
         // A survival player breaking a custom note block is left to other handling; in any other
         // mode the region data for that position is cleared.
         if (event.getPlayer().getGameMode() == GameMode.SURVIVAL && PluginInstance.isCustomBlock(block)) {
            return;
         }
         PluginInstance.getInstance().getRegion(block).clearBlock(block);
      } else {
         // Looks above first and only below when the upper block is not a note block, so when both
         // are note blocks only the upper one is handled.
         Block noteBlockAbove = block.getRelative(BlockFace.UP);
         if (noteBlockAbove.getType() != Material.NOTE_BLOCK) {
            noteBlockAbove = block.getRelative(BlockFace.DOWN);
         }
         if (noteBlockAbove.getType() != Material.NOTE_BLOCK) {
            return;
         }
         if (PluginInstance.isCustomBlock(noteBlockAbove) && !PluginInstance.isProtected(noteBlockAbove.getLocation())) {
            triggerCustomBlock(noteBlockAbove);
            PluginInstance.getInstance().placements.markLocation(event.getBlock().getLocation());
         } else {
            final Block noteBlock = noteBlockAbove;
            // Runs one tick later so getInstrumentBelow sees the world after the break; the type
            // check skips the update if the note block is gone by then.
            TaskScheduler.runSyncLater(() -> {
               if (noteBlock.getType() == Material.NOTE_BLOCK) {
                  restoreInstrument(noteBlock);
               }
            }, 1L);
         }
      }
   }

   @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
   private void onBlockPlace(BlockPlaceEvent event) {
      if (EventHelper.isCustomBlockPlaceEvent(event)) {
         return;
      }
      final Block blockPlaced = event.getBlockPlaced();
      final Block noteBlockOnTop = blockPlaced.getRelative(BlockFace.UP);
      if (noteBlockOnTop.getType() == Material.NOTE_BLOCK) {
         // Positions under a note block are marked before the suppression check, so this happens
         // for every place event that is not a custom one.
         PluginInstance.getInstance().placements.markLocation(blockPlaced.getLocation());
      }
      if (CustomBlockListener.isSuppressed(event.getPlayer())) {
         return;
      }
      final boolean placedNote = blockPlaced.getType() == Material.NOTE_BLOCK;
      if (placedNote) {
         if (PluginInstance.isCustomBlock(blockPlaced)) {
            TaskScheduler.runSyncLater(() -> triggerCustomBlock(blockPlaced), 1L);
            return;
         }
         // A note block whose state does not match a plain placement is marked tracked instead of
         // having its instrument saved.
         if (!isValidNoteInstrument(blockPlaced, event.getItemInHand(), (NoteBlock)blockPlaced.getBlockData())) {
            markTracked(blockPlaced);
            return;
         }
         // Delayed one tick so the instrument is read after the placement has finished.
         TaskScheduler.runSyncLater(() -> restoreInstrument(blockPlaced), 1L);
      }
      if (noteBlockOnTop.getType() == Material.NOTE_BLOCK) {
         if (PluginInstance.isCustomBlock(noteBlockOnTop)) {
            TaskScheduler.runSyncLater(() -> triggerCustomBlock(noteBlockOnTop), 1L);
         } else {
            TaskScheduler.runSyncLater(() -> restoreInstrument(noteBlockOnTop), 1L);
         }
      }
      // Only when isMc1201Plus holds is the note block under the new block refreshed too.
      if (ServerVersionCheck.isMc1201Plus) {
         final Block blockBelow = blockPlaced.getRelative(BlockFace.DOWN);
         if (blockBelow.getType() == Material.NOTE_BLOCK) {
            if (PluginInstance.isCustomBlock(blockBelow)) {
               TaskScheduler.runSyncLater(() -> triggerCustomBlock(blockBelow), 1L);
            } else {
               TaskScheduler.runSyncLater(() -> restoreInstrument(blockBelow), 1L);
            }
         }
      }
   }

   /**
    * Uses or places a held item against a note block for one hand; empty hands do nothing, so the
    * call is made once for each hand.
    */
   private void handleItemInteraction(final ItemStack itemStack, final PlayerInteractEvent event, final EquipmentSlot hand, final boolean itemAllowed) {
      if (itemStack == null || itemStack.getType() == Material.AIR) {
         return;
      }
      // Placement target is the block touching the clicked face; clicking the UP face of a note
      // block at y=64 targets y=65.
      final Block blockToConvert = event.getClickedBlock().getRelative(event.getBlockFace());
      final CustomItemInfo customItemInfo = new CustomItemInfo(itemStack);
      if (!customItemInfo.isItemsAdder()) {
         if (EventHelper.isInvokedFromSameCaller()) {
            return;
         }
         // Items tagged with the slimefun:slimefun_item key under PublicBukkitValues are skipped
         // and never used here.
         if (Main.hasSlimefun) {
            final NBTItem item = new NBTItem(itemStack);
            if (item.hasNBTData()) {
               if (item.hasKey("PublicBukkitValues")) {
                  if (item.getCompound("PublicBukkitValues").hasKey("slimefun:slimefun_item")) {
                     return;
                  }
               }
            }
         }
         if (itemStack.getType().isBlock()) {
            // A block item is used only if fireEvent on the CustomBlockPlaceEvent2 returns true;
            // other items are used straight away.
            if (EventHelper.fireEvent(new CustomBlockPlaceEvent2(blockToConvert, blockToConvert.getState(), event.getClickedBlock(), itemStack, event.getPlayer(), itemAllowed))) {
               ItemUseHelper.useItem(event.getPlayer(), itemStack, hand, event.getClickedBlock(), event.getBlockFace());
            }
         } else {
            ItemUseHelper.useItem(event.getPlayer(), itemStack, hand, event.getClickedBlock(), event.getBlockFace());
         }
      } else {
         if (!customItemInfo.isCustomBlock()) {
            ItemUseHelper.useItem(event.getPlayer(), itemStack, hand, event.getClickedBlock(), event.getBlockFace());
         }
         // Placement needs canPlaceStone to pass and the player's body not to overlap the target
         // block.
         if (BlockUtils.canPlaceStone(blockToConvert, event.getPlayer()) && !BlockUtils.playerOverlapsBlock(event.getPlayer(), blockToConvert)) {
            if (customItemInfo.isCustomBlock()) {
               if (ia.nms.blocks.BlockUtils.isReplaceable(blockToConvert) && PluginInstance.getInstance().customBlockPlacer.tryPlaceItem(event.getPlayer(), itemStack, blockToConvert, event.getClickedBlock(), false) == PlaceResult.PLACED) {
                  if (event.getPlayer().getGameMode() != GameMode.CREATIVE) {
                     // Creative players keep the item; anyone else loses one from the stack, so 16
                     // becomes 15.
                     itemStack.setAmount(itemStack.getAmount() - 1);
                  }
                  if (event.getPlayer().isSneaking() && event.getClickedBlock().getType() == Material.NOTE_BLOCK) {
                     ItemUseHelper.sendSwingAnimation(event.getPlayer(), hand);
                  }
                  BlockUtils.canPlaceItem(blockToConvert, event.getPlayer(), event.getClickedBlock(), itemStack);
               }
            } else if (customItemInfo.isItemsAdder() && itemStack.getType().isBlock()) {
               // This fires a BlockPlaceEvent for the target block; nothing here places the block
               // itself.
               BlockPlaceEvent blockPlaceEvent = new BlockPlaceEvent(blockToConvert, blockToConvert.getState(), event.getClickedBlock(), itemStack, event.getPlayer(), true, hand);
               EventHelper.fireEvent(blockPlaceEvent);
            }
         }
      }
   }

   /**
    * Off-hand events are dropped because a right click raises an interact event for each hand, and
    * without this the note would change twice. With ignoreCustomBlocks set, custom note blocks are
    * left unchanged.
    */
   public void handleRightClick(final PlayerInteractEvent event, final boolean ignoreCustomBlocks) {
      if (event.getHand() == EquipmentSlot.OFF_HAND) {
         return;
      }
      final Block block = event.getClickedBlock();
      if (block.getType() != Material.NOTE_BLOCK) {
         return;
      }
      if (ignoreCustomBlocks) {
         if (PluginInstance.getInstance().getRegion(block.getChunk()).isCustomBlock(block)) {
            return;
         }
      }
      cycleNote(block, event.getAction(), true);
      updateAdjacentObservers(block);
   }

   /**
    * Cancels placing a note block where the region already records a custom block.
    */
   @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
   private void onBlockPlaceCheck(BlockPlaceEvent event) {
      if (EventHelper.isCustomBlockPlaceEvent(event)) {
         return;
      }
      if (CustomBlockListener.isSuppressed(event.getPlayer())) {
         return;
      }
      final Block block = event.getBlock();
      if (block.getType() == Material.NOTE_BLOCK && PluginInstance.getInstance().getRegion(block).isCustomBlock(block)) {
         event.setCancelled(true);
      }
   }

   /**
    * Pulses each observer next to the block that faces it. For example, an observer on the EAST
    * side facing WEST has EAST as its opposite facing, so it matches and is powered.
    */
   private void updateAdjacentObservers(final Block block) {
      for (final BlockFace face : LocationUtil.ALL_FACES) {
         final Block relative = block.getRelative(face);
         if (relative.getType() == Material.OBSERVER && ((Observer)relative.getBlockData()).getFacing().getOppositeFace().equals(face)) {
            BlockVisuals.getHandler().setPowered(relative, true);
            BlockVisuals.getHandler().updatePhysics(relative);
         }
      }
   }

   /**
    * Reads the current note, raises it by one on a right click, writes it back with the instrument
    * set to PIANO, and saves the instrument from below if none is stored yet.
    */
   private void cycleNote(final Block block, final Action action, boolean playEvent) {
      final NoteBlock blockData = (NoteBlock)block.getBlockData();
      int id = blockData.getNote().getId();
      if (action == Action.RIGHT_CLICK_BLOCK) {
         ++id;
      }
      // Wraps past the top: on a right click 24 becomes 25 and then 0. A left click keeps the id,
      // so only the PIANO reset and the event happen.
      if (id > 24) {
         id = 0;
      }
      blockData.setInstrument(Instrument.PIANO);
      blockData.setNote(new Note(id));
      BlockUpdates.getInstance().updateBlockData(block, blockData, true);
      final CachedRegion region = PluginInstance.getInstance().getRegion(block);
      // Only the first change stores an instrument; later changes keep what the region holds, even
      // if the block below is different.
      if (!region.hasInstrument(block)) {
         final Instrument instrument = ia.nms.blocks.BlockUtils.getHandler().getInstrumentBelow(block);
         if (instrument != null) {
            region.setInstrument(block, instrument.getType());
         }
      }
      if (playEvent) {
         // The fired event carries PIANO and the new note, not the stored instrument.
         EventHelper.fireEvent(new NotePlayEvent(block, blockData.getInstrument(), blockData.getNote()));
      }
   }

   /**
    * The save-and-reset pair that the break and place handlers run one tick late.
    */
   private void restoreInstrument(final Block block) {
      storeInstrument(block, ia.nms.blocks.BlockUtils.getHandler().getInstrumentBelow(block).getType());
   }

   private void storeInstrument(final Block block, final byte instrument) {
      PluginInstance.getInstance().getRegion(block).setInstrument(block, instrument);
      refreshNoteInstrument(block);
   }

   /**
    * Writes without physics so resetting the instrument does not set off neighbor updates.
    */
   private void refreshNoteInstrument(final Block block) {
      final NoteBlock blockData = (NoteBlock)block.getBlockData();
      blockData.setInstrument(Instrument.PIANO);
      block.setBlockData(blockData, false);
   }

   /**
    * Same reset as refreshNoteInstrument, but written through BlockUpdates.setBlockData instead of
    * Block.setBlockData.
    */
   private void refreshNoteInstrumentNms(final Block block) {
      final NoteBlock blockData = (NoteBlock)block.getBlockData();
      blockData.setInstrument(Instrument.PIANO);
      BlockUpdates.getInstance().setBlockData(block, blockData);
   }

   /**
    * Breaks the custom block that region data records at this position; an id with no CustomBlock
    * is ignored.
    */
   private void triggerCustomBlock(final Block block) {
      final CachedRegion region = PluginInstance.getInstance().getRegion(block);
      final CustomBlock customBlock = PluginInstance.getInstance().getCustomBlock(region.getBlockId(block));
      if (customBlock == null) {
         return;
      }
      customBlock.breakBlock(block);
   }

   /**
    * An item of type NOTE_BLOCK always counts as a plain placement. Otherwise the state counts
    * only if the instrument matches what InstrumentUtils derives from the block below and the note
    * id is 0.
    */
   private static boolean isValidNoteInstrument(final Block block, final ItemStack stack, final NoteBlock noteBlock) {
      if (stack.getType() == Material.NOTE_BLOCK) {
         return true;
      }
      return noteBlock.getInstrument() == InstrumentUtils.getInstrument(block.getRelative(BlockFace.DOWN)) && noteBlock.getNote().getId() == 0;
   }

   private static boolean isBlockLocked(final Block block) {
      return PluginInstance.getInstance().getRegion(block).isLocked(block);
   }

   private static void markTracked(final Block block) {
      PluginInstance.getInstance().getRegion(block).markTracked(block, true);
   }
}
