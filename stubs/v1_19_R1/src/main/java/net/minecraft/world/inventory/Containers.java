// Stand-in for net.minecraft 1.19.2 (MenuType): a kind of window.
package net.minecraft.world.inventory;

public class Containers<T> {
}
