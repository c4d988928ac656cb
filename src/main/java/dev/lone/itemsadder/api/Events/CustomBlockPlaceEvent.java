package dev.lone.itemsadder.api.Events;

import ia.util.CustomBlock;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

/** Fired before a player places a custom block; cancelling it keeps the block from being placed. */
public class CustomBlockPlaceEvent extends PlayerEvent implements Cancellable {
    private static final HandlerList HANDLERS_LIST = new HandlerList();
    private final Block block;
    private final CustomBlock customBlock;
    private final boolean canBuild;
    private final Block placedAgainst;
    private final BlockState replacedState;
    private final ItemStack itemInHand;
    private boolean isCancelled;

    public CustomBlockPlaceEvent(Player player, Block block, CustomBlock customBlock, boolean canBuild, Block placedAgainst, BlockState replacedState, ItemStack itemInHand) {
        super(player);
        this.block = block;
        this.customBlock = customBlock;
        this.canBuild = canBuild;
        this.placedAgainst = placedAgainst;
        this.replacedState = replacedState;
        this.itemInHand = itemInHand;
    }

    public String getNamespacedID() {
        return customBlock.getNamespacedID();
    }

    public Block getBlock() {
        return block;
    }

    public Block getPlacedAgainst() {
        return placedAgainst;
    }

    public BlockState getReplacedBlockState() {
        return replacedState;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public boolean canBuild() {
        return canBuild;
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        isCancelled = cancel;
    }

    @Override
    @NotNull
    public HandlerList getHandlers() {
        return HANDLERS_LIST;
    }

    @NotNull
    public static HandlerList getHandlerList() {
        return HANDLERS_LIST;
    }
}
