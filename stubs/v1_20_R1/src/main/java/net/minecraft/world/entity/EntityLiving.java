// Stand-in for net.minecraft 1.20.1 (compile only): a living entity.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeBase;
import net.minecraft.world.entity.ai.attributes.AttributeMapBase;
import net.minecraft.world.entity.ai.attributes.AttributeModifiable;

public class EntityLiving extends Entity {
    public float aV;
    public float aX;

    public AttributeModifiable a(AttributeBase attribute) {
        return null;
    }

    public AttributeMapBase eM() {
        return null;
    }
}
