package dev.lone.itemsadder.api.Events;

import ia.util.CustomBlock;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Fired when a player right-clicks a placed custom block; cancelling it cancels the click and the block's actions. */
public class CustomBlockInteractEvent extends PlayerEvent implements Cancellable {
    private static final HandlerList HANDLERS_LIST = new HandlerList();
    private final Action action;
    private final ItemStack item;
    private final Block blockClicked;
    private final BlockFace blockFace;
    private final EquipmentSlot hand;
    private final CustomBlock customBlock;
    private boolean isCancelled;

    public CustomBlockInteractEvent(Player player, Action action, @Nullable ItemStack item, Block blockClicked, BlockFace blockFace, EquipmentSlot hand, CustomBlock customBlock) {
        super(player);
        this.action = action;
        this.item = item;
        this.blockClicked = blockClicked;
        this.blockFace = blockFace;
        this.hand = hand;
        this.customBlock = customBlock;
    }

    public String getNamespacedID() {
        return customBlock.getNamespacedID();
    }

    public Action getAction() {
        return action;
    }

    @Nullable
    public ItemStack getItem() {
        return item;
    }

    public Block getBlockClicked() {
        return blockClicked;
    }

    public BlockFace getBlockFace() {
        return blockFace;
    }

    public EquipmentSlot getHand() {
        return hand;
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
