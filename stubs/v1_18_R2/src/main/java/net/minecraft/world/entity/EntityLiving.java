// Stand-in for net.minecraft 1.18.2 (compile only): a living entity.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeBase;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

public class EntityLiving extends Entity {
    public float aX;
    public float aZ;

    public AttributeInstance a(AttributeBase attribute) {
        return null;
    }

    public AttributeMap eq() {
        return null;
    }
}
