// Stand-in for net.minecraft 1.17.1 (compile only): an entity's value of one attribute.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    public void setValue(double value) {
    }
}
