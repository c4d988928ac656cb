// Stand-in for net.minecraft 1.17.1 (compile only): the result of an interaction.
package net.minecraft.world;

public enum EnumInteractionResult {
    e
}
