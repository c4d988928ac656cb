// Stand-in for net.minecraft 1.17.1 (compile only): a hand.
package net.minecraft.world;

public enum EnumHand {
    a
}
