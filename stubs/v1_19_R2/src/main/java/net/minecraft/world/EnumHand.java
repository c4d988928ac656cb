// Stand-in for net.minecraft 1.19.3 (compile only): a hand.
package net.minecraft.world;

public enum EnumHand {
    a, b
}
