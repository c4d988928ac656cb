package ia.nms.packets;

import ia.nms.window.WindowManager;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Sends slot contents of the window a player has open, e.g. a crafting grid filled in from the recipe book.
 */
public final class InventoryPackets {
    private static InventoryPackets instance;

    private final Map<Player, Integer> windowIds = Collections.synchronizedMap(new WeakHashMap<>());

    private InventoryPackets() {
    }

    public static InventoryPackets getInstance() {
        if (instance == null) {
            instance = new InventoryPackets();
        }
        return instance;
    }

    /**
     * Remembers the id of the window the player has open, which the following slot packets address.
     */
    public void prepare(Player player) {
        windowIds.put(player, WindowManager.getBridge().getWindowId(player));
    }

    public static void sendSlot(Player player, ItemStack item, int slot) {
        Integer windowId = getInstance().windowIds.get(player);
        if (windowId == null) {
            windowId = WindowManager.getBridge().getWindowId(player);
        }
        WindowManager.openWindowWithId(player, item, slot, windowId);
    }
}
