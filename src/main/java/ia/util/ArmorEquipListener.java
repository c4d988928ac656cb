/*
 * Runs custom-item actions when a recognized armor piece is put on or taken off, and stops custom
 * leather armor from working on interactable blocks. An equip event looks up both the new and the
 * old piece in the registry. The new piece is handled first. If it is a leather armor item that is
 * not dyeable, the event is cancelled and neither WEAR nor UNWEAR runs. Otherwise WEAR runs for
 * the new piece and UNWEAR for the old one.
 */
package ia.util;

import dev.lone.LoneLibs.armorequip.ArmorEquipEvent;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class ArmorEquipListener implements PluginListener
{
    private final PluginInstance registry;

    public ArmorEquipListener(Plugin plugin, PluginInstance registry)
    {
        this.registry = registry;

        // Registers the listener with the plugin so the two @EventHandler methods receive events.
        EventHelper.registerListenerOnce(this, plugin);
    }

    @EventHandler(ignoreCancelled = true)
    void onArmorEquip(ArmorEquipEvent e)
    {
        CustomItemStack oldItem = registry.getByItemStack(e.getOldArmorPiece());
        CustomItemStack newItem = registry.getByItemStack(e.getNewArmorPiece());

        if (oldItem == null && newItem == null) return;

        if (newItem != null)
        {
            handleArmorChange(e, e.getNewArmorPiece(), newItem, true);
            // handleArmorChange has already cancelled the event in this case. Returning here also
            // keeps the old piece's UNWEAR actions from running when the swap is refused.
            if (!canEquip(newItem))
            {
                e.setCancelled(true);
                return;
            }
        }

        if (oldItem != null)
        {
            handleArmorChange(e, e.getOldArmorPiece(), oldItem, false);
        }
    }

    /**
     * LOWEST priority runs this before other handlers, so they already see the DENY results.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    private void onInteract(PlayerInteractEvent e)
    {
        if (e.getItem() == null) return;
        if (e.getClickedBlock() == null) return;
        if (!BlockUtil.isInteractable(e.getClickedBlock())) return;

        CustomItemStack customItem = PluginInstance.getInstance().getByItemStack(e.getItem());
        if (!(customItem instanceof LeatherArmorItem))
        {
            return;
        }

        // Custom leather armor must not interact with this block
        e.setUseInteractedBlock(Event.Result.DENY);
        e.setUseItemInHand(Event.Result.DENY);
    }

    /**
     * Any custom item that is not leather armor can always be equipped. Leather armor can be
     * equipped only when it is dyeable.
     */
    private boolean canEquip(CustomItemStack item)
    {
        if (item instanceof LeatherArmorItem)
        {
            return ((LeatherArmorItem) item).isDyeable();
        }

        return true;
    }

    void handleArmorChange(ArmorEquipEvent e, ItemStack itemStack, CustomItemStack item, boolean equipping)
    {
        if (equipping)
        {
            if (!canEquip(item))
            {
                e.setCancelled(true);
            } else
            {
                // Clears the slot derived from the event's armor type before the WEAR actions run.
                ItemEventListener.clearSlot(e.getPlayer(), ItemUtils.toEquipmentSlot(e.getType()));

                item.runInteraction(e.getPlayer(), ItemEventType.WEAR, (handler) -> handler.handle(e, item, itemStack));
            }
        } else
        {
            // Clears the old item from the derived slot before its UNWEAR actions run.
            ItemEventListener.clearEquipped(e.getPlayer(), item, ItemUtils.toEquipmentSlot(e.getType()));

            item.runInteraction(e.getPlayer(), ItemEventType.UNWEAR, (handler) -> handler.handle(e, item, itemStack));
        }
    }
}
