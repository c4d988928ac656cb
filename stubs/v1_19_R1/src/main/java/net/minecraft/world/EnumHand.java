// Stand-in for net.minecraft 1.19.2 (InteractionHand): the main or the off hand.
package net.minecraft.world;

public enum EnumHand {
    a,
    b
}
