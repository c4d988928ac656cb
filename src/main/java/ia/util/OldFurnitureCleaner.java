package ia.util;

import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.GameMode;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerAnimationType;
import org.bukkit.inventory.ItemStack;

/**
 * With entities.allow-removing-old-furnitures_2_3_11: a player can break, by hitting it, a furniture left by an
 * old version (2.3.11 and older): an invisible armor stand wearing an ItemsAdder item that is no furniture now.
 */
public class OldFurnitureCleaner implements PluginListener {
    private final FurnitureListener furnitureListener;
    private final Map<Player, Long> lastSwings = new WeakHashMap<>();

    public OldFurnitureCleaner(FurnitureListener furnitureListener) {
        this.furnitureListener = furnitureListener;
    }

    public void clearCaches() {
        lastSwings.clear();
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    private void onArmSwing(PlayerAnimationEvent event) {
        if (event.getAnimationType() != PlayerAnimationType.ARM_SWING) {
            return;
        }
        Player player = event.getPlayer();
        if (player.getGameMode() == GameMode.SPECTATOR || player.getGameMode() == GameMode.ADVENTURE) {
            return;
        }
        long now = System.currentTimeMillis();
        Long last = lastSwings.put(player, now);
        if (last != null && now - last < ArmStandCooldown.COOLDOWN_MS) {
            return;
        }
        ArmorStand stand = findOldFurniture(player);
        if (stand == null || furnitureListener.isPendingRemovalByOther(stand, player)) {
            return;
        }
        if (!BlockUtils.canDamage(player, stand)) {
            return;
        }
        ItemStack helmet = stand.getHelmet().clone();
        stand.remove();
        furnitureListener.pendingRemovals.remove(stand.getEntityId());
        if (player.getGameMode() != GameMode.CREATIVE) {
            LocationUtil.dropStack(stand.getLocation(), helmet);
        }
    }

    private static ArmorStand findOldFurniture(Player player) {
        for (Entity entity : player.getNearbyEntities(SeatTracker.REACH, SeatTracker.REACH, SeatTracker.REACH)) {
            if (!(entity instanceof ArmorStand)) {
                continue;
            }
            ArmorStand stand = (ArmorStand) entity;
            if (!stand.isVisible() && CustomItemStack.isCustomItem(stand.getHelmet())
                    && !FurnitureBehavior.isFurnitureEntity(stand) && BlockUtils.isLookingAt(player, stand)) {
                return stand;
            }
        }
        return null;
    }
}
