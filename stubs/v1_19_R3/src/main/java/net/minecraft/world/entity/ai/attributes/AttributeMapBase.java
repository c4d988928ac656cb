// Stand-in for net.minecraft 1.19.4 (compile only): an entity's attributes.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;

public class AttributeMapBase {
    public Collection<AttributeModifiable> b() {
        return null;
    }
}
