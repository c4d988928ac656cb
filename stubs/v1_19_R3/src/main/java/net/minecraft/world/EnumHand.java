// Stand-in for net.minecraft 1.19.4 (compile only): a hand.
package net.minecraft.world;

public enum EnumHand {
    a, b
}
