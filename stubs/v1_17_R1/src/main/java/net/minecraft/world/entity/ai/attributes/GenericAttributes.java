// Stand-in for net.minecraft 1.17.1 (compile only): the common entity attributes.
package net.minecraft.world.entity.ai.attributes;

public class GenericAttributes {
    public static AttributeBase a;
}
