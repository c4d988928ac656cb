// Stand-in for net.minecraft 1.18.2 (compile only): a hand.
package net.minecraft.world;

public enum EnumHand {
    a
}
