// Stand-in for net.minecraft 1.19.2 (Mob): a living entity with an AI: its look and body controls run each tick.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.ControllerLook;
import net.minecraft.world.entity.ai.control.EntityAIBodyControl;
import net.minecraft.world.entity.ai.navigation.NavigationAbstract;
import net.minecraft.world.level.World;

public abstract class EntityInsentient extends EntityLiving {
    public boolean aware = true;

    private ControllerLook lookControl;
    private EntityAIBodyControl bodyControl;
    private final NavigationAbstract navigation = new NavigationAbstract();

    protected EntityInsentient(World world, EntitySize dimensions) {
        super(world, dimensions);
        this.lookControl = new ControllerLook(this);
        this.bodyControl = new EntityAIBodyControl(this);
    }

    /** The most the head turns from the body, in degrees. */
    public int V() {
        return 75;
    }

    /** The most the head looks up or down, in degrees. */
    public int U() {
        return 40;
    }

    /** How fast the head turns, in degrees a tick. */
    public int fn() {
        return 10;
    }

    /** The path finder. */
    public NavigationAbstract D() {
        return navigation;
    }

    @Override
    public void tick() {
        super.tick();
        if (aware) {
            lookControl.a();
            bodyControl.a();
        }
    }
}
