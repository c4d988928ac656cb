// Stand-in for net.minecraft 1.20.1 (compile only): the attribute kinds.
package net.minecraft.world.entity.ai.attributes;

public class GenericAttributes {
    public static AttributeBase a;
}
