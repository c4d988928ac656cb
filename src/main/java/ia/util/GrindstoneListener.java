/*
 * Corrects grindstone results for custom items. The constructor registers one grindstone event
 * source, and that source passes each event to processGrindstone with a callback that sets the
 * output. Inputs are read from slots 0 and 1 and the current result from slot 2. A single input
 * goes straight to repairResult, while two inputs are first checked for matching custom IDs.
 */
package ia.util;

import ia.nms.core.ReflectionUtil;

import java.util.function.Consumer;

import org.bukkit.event.inventory.InventoryEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class GrindstoneListener implements PluginListener{
    
    public GrindstoneListener(final Plugin plugin) {    
        EventHelper.registerListenerOnce(this,plugin);
        
        // Use whichever grindstone event the server API provides, else fall back to click handling
        if(ReflectionUtil.classExists("com.destroystokyo.paper.event.inventory.PrepareGrindstoneEvent")) {
            EventHelper.registerListenerOnce(new PaperGrindstoneListener(),plugin);
        }else if(ReflectionUtil.classExists("org.bukkit.event.inventory.PrepareGrindstoneEvent")) {
            EventHelper.registerListenerOnce(new BukkitGrindstoneListener(),plugin);
        }else {
            EventHelper.registerListenerOnce(new LegacyGrindstoneListener(),plugin);
        }
    }
    
    

    static void processGrindstone(final InventoryEvent e,final Consumer<ItemStack> resultConsumer) {
        final Inventory inventory=e.getInventory();
        final ItemStack toInv =inventory.getItem(0);
        final ItemStack ingredientInv =inventory.getItem(1);

        if(ItemUtils.isEmpty(ingredientInv)) {
            repairResult(toInv,inventory.getItem( 2), resultConsumer);
        }else if(ItemUtils.isEmpty(toInv)) {
            repairResult(ingredientInv,inventory.getItem( 2), resultConsumer);
        }else {
            checkGrindstone(toInv, ingredientInv, inventory,resultConsumer);
        }
    }
    

    static void checkGrindstone(final ItemStack from,final ItemStack to,final Inventory inventory,final Consumer<ItemStack> resultConsumer) {
        // Two vanilla inputs are left to the game, but pairing a custom item with a different
        // custom item or with a vanilla item empties the result.
        if(!CustomItemStack.isCustomItem(from)&&!CustomItemStack.isCustomItem(to)) {
            return; 
        }
        if (!CustomItemStack.sameNamespacedId(from,to)) {
            resultConsumer.accept(ItemUtils.emptyStack());
            return;
        }

        repairResult(from,inventory.getItem(2), resultConsumer);
    }

    private static void repairResult(final ItemStack from,final ItemStack result,final Consumer<ItemStack> resultConsumer) {
        if(result == null) return;
        CustomItemStack customItemResult=PluginInstance.getInstance().getCustomItem(result);
        if(customItemResult==null) return;
        // The result is rebuilt from its custom definition: unsafe enchants are reapplied,
        // attribute lore is optionally updated for the main hand, and stale attributes are
        // stripped before the refresh.
        CustomItemStack.applyUnsafeEnchants(customItemResult, result);
    
        if(Config.updateAttributes){
            CustomItemStack.updateAttributeLore(result,ArmorSlot.MAINHAND);
        }
    
        if(CustomItemBase.needsRefresh(result)){
            CustomItemBase.stripAttributes(result);
            CustomItemBase.refreshItem(result);
        }
        
        // If grinding changed nothing, the output would equal the input, so an empty stack is
        // offered instead.
        if (result.equals(from)){
            resultConsumer.accept(ItemUtils.emptyStack());
        }
        else {
            resultConsumer.accept(result);
        }
    }
}
