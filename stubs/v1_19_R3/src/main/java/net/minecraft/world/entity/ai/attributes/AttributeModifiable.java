// Stand-in for net.minecraft 1.19.4 (compile only): an entity's instance of an attribute.
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifiable {
    public void a(double baseValue) {
    }
}
