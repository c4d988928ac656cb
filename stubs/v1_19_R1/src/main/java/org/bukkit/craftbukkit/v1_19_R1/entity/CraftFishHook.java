// Stand-in for CraftBukkit 1.19.2's fishing hook.
package org.bukkit.craftbukkit.v1_19_R1.entity;

import net.minecraft.world.entity.projectile.EntityFishingHook;
import org.bukkit.entity.FishHook;

public class CraftFishHook extends CraftEntity implements FishHook {
    public CraftFishHook(EntityFishingHook entity) {
        super(entity);
    }
}
