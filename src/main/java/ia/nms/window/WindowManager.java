/*
 * Gives static access to one lazily created WindowManager and the WindowBridge that
 * ReflectionUtil.createImpl supplies for it. openWindow asks the bridge for the id of the player's
 * open window and passes it to openWindowWithId, which sends a set-slot packet whose class depends
 * on the server version. findMaterial resolves Material names without regard to case.
 */
package ia.nms.window;

import config.ServerVersionCheck;
import ia.nms.core.ReflectionUtil;
import ia.nms.packet.SetSlotExtendedPacket;
import ia.nms.packet.SetSlotPacket;

import java.util.Locale;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class WindowManager {

    /**
     * Built together with the single instance, so every getBridge call returns this same object.
     */
    private final WindowBridge bridge = (WindowBridge) ReflectionUtil.createImpl(WindowBridge.class, this);

    WindowManager() {
    }

    private static WindowManager getInstance() {
        if (instance == null) {
            instance = new WindowManager();
        }
        return instance;
    }

    public static WindowManager instance;

    public static WindowBridge getBridge() {
        return getInstance().bridge;
    }

    public static void openWindow(Player player, ItemStack cursor, int slot) {
        int windowId = getBridge().getWindowId(player);

        openWindowWithId(player, cursor, slot, windowId);
    }

    public static void openWindowWithId(Player player, ItemStack cursor, int slot, int windowId) {
        // A null cursor is replaced by an AIR stack, so the packet always carries an item.
        if (cursor == null) {
            cursor = new ItemStack(Material.AIR);
        }

        SetSlotPacket setSlotPacket;
        // Only the packet class depends on the version flag; both kinds get the same window id,
        // item and slot below.
        if (ServerVersionCheck.isMc117Plus) {
            setSlotPacket = new SetSlotExtendedPacket();
        } else {
            setSlotPacket = new SetSlotPacket();
        }
        setSlotPacket.setWindowId(windowId);
        setSlotPacket.setItem(cursor);
        setSlotPacket.setSlot(slot);
        setSlotPacket.sendTo(player);
    }

    /**
     * Upper-casing with Locale.ROOT turns "stone" into STONE whatever the default locale is. An
     * unknown name gives null from getMaterial, and any throwable, such as from a null name, also
     * ends in null.
     */
    public static Material findMaterial(String name) {
        try {
            return Material.getMaterial(name.toUpperCase(Locale.ROOT));
        } catch (Throwable ignored) {
        }
        return null;
    }


}
