// Stand-in for net.minecraft 1.18.2 (compile only): a mob's body rotation control.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.EntityInsentient;

public class EntityAIBodyControl {
    public EntityAIBodyControl(EntityInsentient mob) {
    }
}
