// Stand-in for net.minecraft 1.18.2 (compile only): an entity attribute.
package net.minecraft.world.entity.ai.attributes;

public class AttributeBase {
}
