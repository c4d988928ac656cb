/*
 * Decides whether a tool harvests a block material intact. Shears accept leaves, string and
 * tripwire. For other tools, spawners are refused while Config.disableSpawnerDrops is set, and any
 * other material defers to ItemUtils.hasEnchant2 with SILK_TOUCH.
 */
package ia.util;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public class ShearLeafRule extends DropCollection {

	public boolean isShearHarvestable(ItemStack tool, Material material) {
		if (tool.getType() == Material.SHEARS)
			switch (material) {
				case ACACIA_LEAVES:
				case BIRCH_LEAVES:
				case DARK_OAK_LEAVES:
				case JUNGLE_LEAVES:
				case OAK_LEAVES:
				case SPRUCE_LEAVES:
				case STRING:
				case TRIPWIRE:
					return true;
				default:
					// Any other material whose enum name ends in "_LEAVES" also counts, so leaf
					// types not listed above still pass.
					return material.toString().endsWith("_LEAVES");
			}
		else if (material == Material.SPAWNER && Config.disableSpawnerDrops)
			return false;
		else
			return ItemUtils.hasEnchant2(tool, Enchantment.SILK_TOUCH);
	}



	/**
	 * Same check as isShearHarvestable, except that shears do not accept STRING or TRIPWIRE here.
	 */
	public boolean isLeafShearHarvestable(ItemStack tool, Material material) {
    if (tool.getType() == Material.SHEARS)
      switch (material) {
        case ACACIA_LEAVES:
        case BIRCH_LEAVES:
        case DARK_OAK_LEAVES:
        case JUNGLE_LEAVES:
        case OAK_LEAVES:
        case SPRUCE_LEAVES:
          return true;
        default:
          return material.toString().endsWith("_LEAVES");
      }
    else if (material == Material.SPAWNER && Config.disableSpawnerDrops)
      return false;
    else
      return ItemUtils.hasEnchant2(tool, Enchantment.SILK_TOUCH);
  }
}
