package ia.util;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;

/** What a player does with (or to) a custom item: each kind runs the item's actions configured for it. */
public enum ItemEventType {
    INTERACT_RIGHT,
    INTERACT_RIGHT_SHIFT,
    INTERACT_LEFT,
    INTERACT_LEFT_SHIFT,
    INTERACT_MAINHAND_RIGHT,
    INTERACT_MAINHAND_RIGHT_SHIFT,
    INTERACT_MAINHAND_LEFT,
    INTERACT_MAINHAND_LEFT_SHIFT,
    INTERACT_OFFHAND_RIGHT,
    INTERACT_OFFHAND_RIGHT_SHIFT,
    INTERACT_OFFHAND_LEFT,
    INTERACT_OFFHAND_LEFT_SHIFT,
    INTERACT_ENTITY,
    ATTACK,
    KILL,
    BLOCK_BREAK,
    DROP,
    PICKUP,
    BUCKET_EMPTY,
    BUCKET_FILL,
    ITEM_BREAK,
    HELD,
    UNHELD,
    HELD_OFFHAND,
    UNHELD_OFFHAND,
    WEAR,
    UNWEAR,
    EQUIPPED_ARMOR_ITEM_PLAYER_DAMAGED_BY_ENTITY,
    HOLDING_ITEM_PLAYER_DAMAGED_BY_ENTITY,
    HOLDING_ITEM_OFFHAND_PLAYER_DAMAGED_BY_ENTITY,
    EAT,
    DRINK,
    BOOK_READ,
    BOOK_WRITE,
    BOW_SHOT,
    ITEM_THROW,
    ITEM_HIT_GROUND,
    ITEM_HIT_ENTITY,
    FISHING_START,
    FISHING_CAUGHT,
    FISHING_FAILED,
    FISHING_CANCEL,
    FISHING_BITE,
    FISHING_IN_GROUND,
    GUN_RELOAD,
    GUN_SHOT,
    GUN_NO_AMMO,
    ITEM_FRAME_PUT_ITEM,
    ITEM_FRAME_REMOVE_ITEM,
    ARMOR_STAND_PUT_ITEM,
    ARMOR_STAND_REMOVE_ITEM,
    PLACED_BLOCK_INTERACT,
    PLACED_BLOCK_BREAK,
    PLACED_FURNITURE_INTERACT,
    PLACED_FURNITURE_BREAK,
    PLACED_ARMORSTAND_INTERACT,
    PLACED_ARMORSTAND_BREAK,
    PLACED_ITEMFRAME_INTERACT,
    PLACED_ITEMFRAME_BREAK;

    /** Runs the item's actions of this kind for the player whose equipment the event is about. */
    public void fire(EquipChangeEvent event, CustomItemStack item, ItemStack stack) {
        item.runInteraction(event.player, this, action -> action.handle(event, item, stack));
    }

    public void fire(PlayerItemHeldEvent event, CustomItemStack item, ItemStack stack, Player player) {
        item.runInteraction(player, this, action -> action.handle(event, item, stack));
    }
}
