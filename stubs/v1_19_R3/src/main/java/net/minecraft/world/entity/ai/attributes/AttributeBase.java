// Stand-in for net.minecraft 1.19.4 (compile only): an attribute.
package net.minecraft.world.entity.ai.attributes;

public class AttributeBase {
}
