/*
 * Rolls item loot onto an existing dropped item entity, passing the player's held item to each
 * roll.
 */
package ia.util;

import java.util.List;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class ItemDropHandler extends DropTable {


	public  void applyDrops(Item itemEntity, Player p) {
		boolean placed = false;
		for (ItemLootEntry drop : (List<ItemLootEntry>) this.getDrops()) {
			boolean shouldDrop = Math.random() * 100 <= drop.getChance();
			if (shouldDrop) {
				// The first passing roll replaces the entity's own stack, and later ones drop as
				// new items at its location.
				if (!placed) {
					itemEntity.setItemStack(drop.rollStackFor(p.getItemInHand(), true));
					placed = true;
				} else
					itemEntity.getWorld().dropItemNaturally(itemEntity.getLocation(), drop.rollStackFor(p.getItemInHand(), true));
				if (this.isFirstOnly())
					break;
			}
		}
	}

}
