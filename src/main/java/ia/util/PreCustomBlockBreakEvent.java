/*
 * Carries one custom block break from onBlockBreak to the MONITOR handler in CustomBlockListener,
 * together with the player, the block, the custom block and the region that holds it. It is fired
 * synchronously and can be cancelled. shouldDrop starts true and lets a listener stop drops.
 * effectsEnabled starts false and is set by the break handler when shears collect a silk-touch
 * block. Bukkit finds listeners through the static getHandlerList, which returns the same list as
 * getHandlers.
 */
package ia.util;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PreCustomBlockBreakEvent extends Event implements Cancellable {

   Player player;
   Block block;
   CustomBlock customBlock;
   /**
    * This is the only final field. The break handler calls removeBlock on this region, so
    * listeners can swap the player, block or custom block but never the region.
    */
   final CachedRegion manager;
   private final static HandlerList handlerList = new HandlerList();
   private boolean isCancelled, shouldDrop = true, effectsEnabled;

   public PreCustomBlockBreakEvent(Player player, Block block, CustomBlock customBlock, CachedRegion manager) {
      // Passing false marks the event as synchronous, so it has to be fired on the main server
      // thread.
      super(false);
      this.player = player;
      this.block = block;
      this.customBlock = customBlock;
      this.isCancelled = false;
      this.manager = manager;
   }

   public HandlerList getHandlers() {
      return handlerList;
   }

   public static HandlerList getHandlerList() {
      return handlerList;
   }

   @Override
   public boolean isCancelled() {
      return this.isCancelled;
   }

   @Override
   public void setCancelled(boolean b) {
      this.isCancelled = b;
   }

   public Player getPlayer() {
      return player;
   }

   public void setPlayer(Player player) {
      this.player = player;
   }

   public Block getBlock() {
      return block;
   }

   public void setBlock(Block block) {
      this.block = block;
   }

   public CustomBlock getCustomBlock() {
      return customBlock;
   }

   public void setCustomBlock(CustomBlock customBlock) {
      this.customBlock = customBlock;
   }

   public CachedRegion getManager() {
      return manager;
   }

   public void setShouldDrop(boolean shouldDrop) {
      this.shouldDrop = shouldDrop;
   }

   public boolean isShouldDrop() {
      return shouldDrop;
   }

   public void setEffectsEnabled(boolean effectsEnabled) {
      this.effectsEnabled = effectsEnabled;
   }

   public boolean isEffectsEnabled() {
      return effectsEnabled;
   }

}
