// Stand-in for CraftBukkit 1.19.2's armor stand: what it wears on its head, and whether its body shows.
package org.bukkit.craftbukkit.v1_19_R1.entity;

import net.minecraft.world.entity.decoration.EntityArmorStand;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class CraftArmorStand extends CraftLivingEntity implements ArmorStand {
    private ItemStack helmet = new ItemStack(Material.AIR);
    private boolean visible = true;

    public CraftArmorStand(EntityArmorStand entity) {
        super(entity);
    }

    @Override
    public EntityType getType() {
        return EntityType.ARMOR_STAND;
    }

    @Override
    public ItemStack getHelmet() {
        return helmet;
    }

    @Override
    public EntityEquipment getEquipment() {
        return new EntityEquipment() {
            @Override
            public ItemStack getHelmet() {
                return helmet;
            }

            @Override
            public void setItem(EquipmentSlot slot, ItemStack item) {
                if (slot == EquipmentSlot.HEAD) {
                    helmet = item == null ? new ItemStack(Material.AIR) : item.clone();
                }
            }
        };
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
