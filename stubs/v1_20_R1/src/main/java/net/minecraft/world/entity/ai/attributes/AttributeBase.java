// Stand-in for net.minecraft 1.20.1 (compile only): an attribute kind (name chosen here; the code never names it).
package net.minecraft.world.entity.ai.attributes;

public class AttributeBase {
}
