// Stand-in for net.minecraft 1.18.2 (compile only): an entity's attributes.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;

public class AttributeMap {
    public Collection<AttributeInstance> b() {
        return null;
    }
}
