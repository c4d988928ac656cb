// Stand-in for CraftBukkit 1.19.2's anvil inventory: two input slots and the result (slot 2); taking the result
// uses up the inputs.
package org.bukkit.craftbukkit.v1_19_R1.inventory;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventoryAnvil extends CraftInventory implements AnvilInventory {
    private int repairCost;

    public CraftInventoryAnvil(InventoryHolder holder, String title) {
        super(holder, InventoryType.ANVIL, 3, title);
    }

    @Override
    public int getRepairCost() {
        return repairCost;
    }

    @Override
    public void setRepairCost(int levels) {
        repairCost = levels;
    }

    @Override
    public void setItem(int index, ItemStack item) {
        if (index == 2 && item == null && getItem(2) != null) {
            slots[0] = null;
            slots[1] = null;
        }
        super.setItem(index, item);
    }
}
