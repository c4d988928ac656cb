/*
 * Adds two registry action bindings, one for interact events and one for book-edit events. Each
 * binding casts the generic event and forwards it, together with the custom item and its stack.
 * Reading runs BOOK_READ only while a written or writable book is held. Editing runs BOOK_WRITE
 * around the stack's book meta.
 */
package ia.util;

import org.bukkit.Material;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.Plugin;

public class BookListener implements PluginListener
{
    public BookListener(Plugin plugin, PluginInstance registry)
    {
        registry.actionBindings.add(new ActionBinding(PlayerInteractEvent.class, (event, item, stack) ->
        {
            onBookInteract((PlayerInteractEvent) event, item, stack);
        }));

        registry.actionBindings.add(new ActionBinding(PlayerEditBookEvent.class, (event, item, stack) ->
        {
            onBookEdit((PlayerEditBookEvent) event, item, stack);
        }));
    }

    @ActionMarker
    void onBookInteract(PlayerInteractEvent event, CustomItemStack item, ItemStack stack)
    {
        if (event.getItem() == null) return;
        // Any other held item leaves the handler without running actions.
        if (event.getItem().getType() != Material.WRITTEN_BOOK && event.getItem().getType() != Material.WRITABLE_BOOK)
            return;

        item.runInteraction(event.getPlayer(), ItemEventType.BOOK_READ, (handler) -> handler.handle(event, item, stack));
    }

    @ActionMarker
    void onBookEdit(PlayerEditBookEvent event, CustomItemStack item, ItemStack stack)
    {
        // The edited pages are copied into the stack first, so BOOK_WRITE handlers see the new
        // content and can change it.
        stack.setItemMeta(event.getNewBookMeta());
        item.runInteraction(event.getPlayer(), ItemEventType.BOOK_WRITE,            (handler) -> handler.handle(event, item, stack));
        // Whatever the handlers left in the stack's meta becomes the book content the event saves.
        event.setNewBookMeta((BookMeta) stack.getItemMeta());
    }
}
