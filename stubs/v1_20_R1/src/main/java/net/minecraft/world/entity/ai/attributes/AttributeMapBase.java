// Stand-in for net.minecraft 1.20.1 (compile only): the attributes of an entity (name chosen here; the code never names it).
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;

public class AttributeMapBase {
    public Collection<AttributeModifiable> b() {
        return null;
    }
}
