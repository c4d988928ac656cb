// Stand-in for FastInv (inventory GUI library): registers the listener that routes inventory clicks to FastInv GUIs.
package fr.mrmicky.fastinv;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.Plugin;

public final class FastInvManager {
    private static Plugin registeredPlugin;

    private FastInvManager() {
    }

    /** Registers the listener for the plug-in; again only once that plug-in was disabled. */
    public static synchronized void register(Plugin plugin) {
        if (registeredPlugin != null && registeredPlugin.isEnabled()) {
            return;
        }
        registeredPlugin = plugin;
        Bukkit.getPluginManager().registerEvents(new InventoryListener(), plugin);
    }

    static final class InventoryListener implements Listener {
        @EventHandler
        public void onInventoryClick(InventoryClickEvent event) {
            if (event.getInventory().getHolder() instanceof FastInv inv) {
                inv.handleClick(event);
            }
        }
    }
}
