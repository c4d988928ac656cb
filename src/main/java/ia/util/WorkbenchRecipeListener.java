/*
 * Tracks players who ran the Essentials recipe command, so other code can ask isTracked whether
 * such a player is viewing a recipe workbench. register creates the list and the listener only
 * when Essentials is enabled; otherwise the list stays null and isTracked returns false. A player
 * is added when the command is run and removed 10 ticks later unless a workbench is open by then,
 * or when that workbench is closed.
 */
package ia.util;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.Plugin;

public class WorkbenchRecipeListener implements Listener {

    // Players that opened a recipe view through the Essentials recipe command
    static List<UUID> recipeUsers;

    /**
     * Both handlers below use recipeUsers without a null check, so the list must be created before
     * the listener is registered.
     */
    public void register(Plugin p) {
        if (!Bukkit.getPluginManager().isPluginEnabled("Essentials")) return;

        recipeUsers = new ArrayList<>();
        EventHelper.registerListenerOnce(this, p);
    }

    public static boolean isTracked(Player player) {
        if (recipeUsers == null) return false;

        return recipeUsers.contains(player.getUniqueId());
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    private void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
        String msg = event.getMessage();
        // Prefix match, so "/recipe diamond" and "/essentials:recipe diamond" both count.
        if(msg.startsWith("/essentials:recipe") || msg.startsWith("/recipe")) {
            recipeUsers.add(event.getPlayer().getUniqueId());
            // After 10 ticks (half a second at 20 ticks per second) the recipe workbench should be
            // open; if it is not, the player stops being tracked.
            TaskScheduler.runSyncLater(() -> {
                if (event.getPlayer().getOpenInventory().getType() != InventoryType.WORKBENCH) {
                    recipeUsers.remove(event.getPlayer().getUniqueId());
                }
            }, 10L);
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    private void onInventoryClose(InventoryCloseEvent event) {
        if(!recipeUsers.contains(event.getPlayer().getUniqueId())) return;

        // Only closing a workbench ends tracking; closing any other inventory leaves the player
        // tracked.
        if(event.getInventory().getType() == InventoryType.WORKBENCH) {
            recipeUsers.remove(event.getPlayer().getUniqueId());
        }
    }
}
