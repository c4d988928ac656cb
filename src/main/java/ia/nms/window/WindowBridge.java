package ia.nms.window;

import lonelibs.net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface WindowBridge {
    // Resend the open window packet of the player's current container with a new title
    void openWindowWithTitle(Player player, String title);
    /**
     * Same as openWindowWithTitle, but the title is an adventure Component that is converted to
     * the server's chat type.
     */
    void openWindowWithComponent(Player player, Component title);

    // Get the id of the player's current container window
    int getWindowId(Player player);

    String getItemName(Material material);
    /**
     * Only the material is used, so a custom display name on the stack is ignored. A null item
     * throws.
     */
    default String getStackName(ItemStack item) {
        return getItemName(item.getType());
    }
}
