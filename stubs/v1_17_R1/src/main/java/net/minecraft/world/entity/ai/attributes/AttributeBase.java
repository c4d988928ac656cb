// Stand-in for net.minecraft 1.17.1 (compile only): an entity attribute.
package net.minecraft.world.entity.ai.attributes;

public class AttributeBase {
}
