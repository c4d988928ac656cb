// Stand-in for net.minecraft 1.20.1 (compile only): a hand.
package net.minecraft.world;

public enum EnumHand {
    a, b
}
