// Stand-in for net.minecraft 1.19.4 (compile only): the result of an interaction with the value it gives.
package net.minecraft.world;

public class InteractionResultWrapper<T> {
    public EnumInteractionResult a() {
        return null;
    }

    public T b() {
        return null;
    }
}
