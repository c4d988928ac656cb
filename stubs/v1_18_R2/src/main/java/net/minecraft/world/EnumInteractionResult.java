// Stand-in for net.minecraft 1.18.2 (compile only): the result of an interaction.
package net.minecraft.world;

public enum EnumInteractionResult {
    e
}
