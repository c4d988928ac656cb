/*
 * Declares player-facing operations for implementations to supply: block and entity interaction,
 * inventory and slot packets, and cooldown and state resets. Two default methods build a Bukkit
 * entity-interaction event fixed to the main hand, pass it to EventHelper.fireEvent, and call
 * interactEntity only when that returns true. The two sending defaults do nothing unless
 * overridden.
 */
package ia.nms.equipment;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;

import ia.util.EventHelper;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.NotNull;

public interface PlayerInteraction {
    /**
     * The result pairs an ActionResult outcome with an ItemStack.
     */
    ItemResult interact(final Player player, final EquipmentSlot hand, final Location loc, final BlockFace direction);

    void refreshInventory(final Player player);

    int getSelectedSlot(final Player p);

    void writeSlot(final PacketContainer packet, final EnumWrappers.ItemSlot slot, final ItemStack itemStack);

    void attackEntity(final Player player, final Entity entity);

    void interactEntity(final Player player, final Entity entity);

    /**
     * The direction vector goes only into the fired event; interactEntity receives just the player
     * and the entity.
     */
    default void interactAtEntity(final Player player, final Entity entity, final Vector direction) {
        if (!EventHelper.fireEvent(new PlayerInteractAtEntityEvent(player, entity, direction, EquipmentSlot.HAND))) return;
        interactEntity(player, entity);
    }

    default void fireInteractEntity(final Player player, final Entity entity) {
        if (EventHelper.fireEvent(new PlayerInteractEntityEvent(player, entity, EquipmentSlot.HAND))) {
            interactEntity(player, entity);
        }
    }

    public Object getEffect(final PotionEffectType potion);

    public void updateBlocks(Player p, Location loc1, Location loc2);

    default void sendItems(final Player player, @NotNull final Collection iv) {}

    default void sendInventoryUpdate(final Player player, @NotNull final Collection inventories) {}

    void resetCooldowns(final Player player);

    void resetState(final Player player);
}
