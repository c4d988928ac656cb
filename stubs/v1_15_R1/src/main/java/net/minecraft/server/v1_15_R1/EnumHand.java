// Stand-in for net.minecraft 1.15.2 (compile only): a hand.
package net.minecraft.server.v1_15_R1;

public enum EnumHand {
    MAIN_HAND,
    OFF_HAND
}
