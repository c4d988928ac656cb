// Stand-in for net.minecraft 1.15.2 (compile only): the result of using an item, with the item left.
package net.minecraft.server.v1_15_R1;

public class InteractionResultWrapper<T> {
    public EnumInteractionResult a() {
        return null;
    }

    public T b() {
        return null;
    }
}
