// Stand-in for net.minecraft 1.19.2 (BodyRotationControl): turns a mob's body after its head.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.EntityInsentient;

public class EntityAIBodyControl {
    private final EntityInsentient mob;

    public EntityAIBodyControl(EntityInsentient mob) {
        this.mob = mob;
    }

    /** One tick: the stand-in's body keeps its yaw. */
    public void a() {
    }
}
