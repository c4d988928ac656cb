// Stand-in for CraftBukkit 1.19.2's dropped item: an item entity and the stack it holds.
package org.bukkit.craftbukkit.v1_19_R1.entity;

import net.minecraft.world.entity.item.EntityItem;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item {
    private ItemStack stack = new ItemStack(Material.AIR);

    public CraftItem(EntityItem entity) {
        super(entity);
    }

    @Override
    public EntityType getType() {
        return EntityType.DROPPED_ITEM;
    }

    @Override
    public ItemStack getItemStack() {
        return stack;
    }

    @Override
    public void setItemStack(ItemStack stack) {
        this.stack = stack == null ? new ItemStack(Material.AIR) : stack.clone();
    }
}
