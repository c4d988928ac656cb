package ia.util;

import java.util.List;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class ItemDropHandler extends DropTable {


	public  void applyDrops(Item itemEntity, Player p) {
		for (ItemLootEntry drop : (List<ItemLootEntry>) this.getDrops()) {
			boolean shouldDrop = Math.random() * 100 <= drop.getChance();
			if (shouldDrop) {
				itemEntity.setItemStack(drop.rollStackFor(p.getItemInHand(), true));
				if (this.isFirstOnly())
					break;
			}
		}
	}

}
