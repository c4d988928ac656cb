// Stand-in for net.minecraft 1.19.2 (AbstractArrow): an arrow, which a player may pick up.
package net.minecraft.world.entity.projectile;

import net.minecraft.resources.MinecraftKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySize;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.World;

public class EntityArrow extends Entity {
    public EntityArrow(World world) {
        super(world, new EntitySize(0.5F, 0.5F, true));
    }

    /** The item picked up. */
    protected ItemStack getPickupItem() {
        return new ItemStack(Item.byKey(new MinecraftKey("arrow")), 1);
    }
}
