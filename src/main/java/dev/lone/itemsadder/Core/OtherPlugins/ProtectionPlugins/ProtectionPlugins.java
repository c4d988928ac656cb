package dev.lone.itemsadder.Core.OtherPlugins.ProtectionPlugins;

import ia.util.BlockUtils;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Whether the protection plug-ins (claims, regions ...) let a player do something at a place. They answer
 * through the server's events: the real event of the action once they have handled it (the callers listen at
 * MONITOR priority), or a probe event fired for the purpose (see {@link BlockUtils}).
 */
public class ProtectionPlugins {
    /** the last click on a furniture that the sit check let through: the sit then cancels it, which is no refusal */
    private static PlayerInteractAtEntityEvent seatingClick;

    public static boolean canInteract_placedBlock(PlayerInteractEvent event) {
        return event.useInteractedBlock() != Event.Result.DENY;
    }

    public static boolean canInteract_placedArmorStand(PlayerInteractAtEntityEvent event) {
        return canInteract_placedArmorStand(event.getPlayer(), (ArmorStand) event.getRightClicked(), refused(event));
    }

    /** @param cancelled whether the click on the furniture (or on its block) was refused */
    public static boolean canInteract_placedArmorStand(Player player, ArmorStand stand, boolean cancelled) {
        return !cancelled && stand.isValid();
    }

    public static boolean canInteract_placedItemFrame(PlayerInteractAtEntityEvent event) {
        return canInteract_placedItemFrame(event.getPlayer(), (ItemFrame) event.getRightClicked(), refused(event));
    }

    /** @param cancelled whether the click on the furniture (or on its block) was refused */
    public static boolean canInteract_placedItemFrame(Player player, ItemFrame frame, boolean cancelled) {
        return !cancelled && frame.isValid();
    }

    /** @param event the click on the furniture (or on its block) */
    public static boolean canSitOnFurniture(Player player, Entity furniture, PlayerInteractAtEntityEvent event) {
        boolean canSit = allowed(event) && furniture.isValid();
        seatingClick = canSit ? event : null;
        return canSit;
    }

    /** @param event the click on the furniture's block */
    public static boolean canSitOnFurniture(Player player, Entity furniture, PlayerInteractEvent event) {
        return canInteract_placedBlock(event) && furniture.isValid();
    }

    /** Removing a vehicle is asked as hurting it: a probe damage event. */
    public static boolean canRemoveVehicle(Player player, Entity vehicle, ItemStack item) {
        return BlockUtils.canDamage(player, vehicle);
    }

    private static boolean refused(PlayerInteractAtEntityEvent event) {
        return event.isCancelled() && event != seatingClick;
    }

    private static boolean allowed(Cancellable event) {
        return !event.isCancelled();
    }
}
