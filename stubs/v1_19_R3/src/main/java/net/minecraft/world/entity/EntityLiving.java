// Stand-in for net.minecraft 1.19.4 (compile only): a living entity.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeBase;
import net.minecraft.world.entity.ai.attributes.AttributeMapBase;
import net.minecraft.world.entity.ai.attributes.AttributeModifiable;

public class EntityLiving extends Entity {
    public float aT;
    public float aV;

    public AttributeModifiable a(AttributeBase attribute) {
        return null;
    }

    public AttributeMapBase eI() {
        return null;
    }
}
