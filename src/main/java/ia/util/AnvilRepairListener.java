/*
 * Adjusts anvil previews where the second slot is filled and the first holds a custom item: the
 * repair cost drops by one, and the custom item's name can be written onto a custom result. HIGH
 * priority runs it after lower-priority handlers have set the preview.
 */
package ia.util;

import lonelibs.net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class AnvilRepairListener implements PluginListener{
	
	public AnvilRepairListener(final Plugin plugin) {
		EventHelper.registerListenerOnce(this,plugin);
			
	}			
		
	@EventHandler(priority = EventPriority.HIGH)
	 private void onPrepareAnvil(final PrepareAnvilEvent e) {
		 final ItemStack base=e.getInventory().getItem(1);
		 if(base==null||base.getType()==Material.AIR) return;

		 final ItemStack mergeItem=e.getInventory().getItem(0);
		 if(PluginInstance.getInstance().getCustomItem(mergeItem)!=null) {
			 // Costs of 1 or less are left alone, so a cost of 5 becomes 4 but a cost of 1 never
			 // drops to 0.
			 if(e.getInventory().getRepairCost()>1) e.getInventory().setRepairCost(e.getInventory().getRepairCost()-1);
			 ItemStack result=e.getResult();
			 CustomItemStack customResult=PluginInstance.getInstance().getCustomItem(result);
			 if(customResult==null) return;
			 Component resultLore=ItemUtils.getComponentName(result);
			 Component customLore=ItemUtils.getComponentName(customResult);
			 if(customLore==null||resultLore==null) return;
			 if(customLore.equals(resultLore)){
				 ItemUtils.setComponentName(result, customLore);
			 }
		 }
	 }
		 

}
