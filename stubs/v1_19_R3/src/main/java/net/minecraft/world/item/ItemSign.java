// Stand-in for net.minecraft 1.19.4 (compile only): a sign item.
package net.minecraft.world.item;

public class ItemSign extends Item {
}
