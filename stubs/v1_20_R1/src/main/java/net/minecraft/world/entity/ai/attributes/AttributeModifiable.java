// Stand-in for net.minecraft 1.20.1 (compile only): an attribute of an entity (name chosen here; the code never names it).
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifiable {
    public void a(double baseValue) {
    }
}
