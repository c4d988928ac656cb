// Stand-in for net.minecraft 1.19.2 (Player): a player entity.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.entity.EntitySize;
import net.minecraft.world.inventory.Container;
import net.minecraft.world.level.World;

public abstract class EntityHuman extends EntityLiving {
    /** The open menu; the player's own inventory (id 0) when none is open. */
    public Container bU = new Container(0, null);

    protected final PlayerAbilities abilities = new PlayerAbilities();

    protected EntityHuman(World world) {
        super(world, new EntitySize(0.6F, 1.8F, false));
    }

    /** The abilities. */
    public PlayerAbilities fB() {
        return abilities;
    }
}
