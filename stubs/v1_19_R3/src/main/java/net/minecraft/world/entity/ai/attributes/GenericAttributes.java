// Stand-in for net.minecraft 1.19.4 (compile only): the common attributes.
package net.minecraft.world.entity.ai.attributes;

public class GenericAttributes {
    public static AttributeBase a;
}
