// Stand-in for net.minecraft 1.18.2 (compile only): a player entity.
package net.minecraft.server.level;

import java.util.Collection;

import net.minecraft.server.network.PlayerConnection;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.entity.player.PlayerAbilities;
import net.minecraft.world.inventory.Container;
import net.minecraft.world.item.crafting.IRecipe;

public class EntityPlayer extends EntityLiving {
    public PlayerConnection b;
    public Container bV;

    public void w() {
    }

    public PlayerAbilities fs() {
        return null;
    }

    public int a(Collection<IRecipe<?>> recipes) {
        return 0;
    }

    public double e(Entity entity) {
        return 0;
    }
}
