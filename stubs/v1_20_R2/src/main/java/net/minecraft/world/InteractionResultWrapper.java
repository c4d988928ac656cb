// Stand-in for net.minecraft 1.20.2 (compile only): the result of an interaction with its value.
package net.minecraft.world;

public class InteractionResultWrapper<T> {
    public EnumInteractionResult a() {
        return null;
    }

    public T b() {
        return null;
    }
}
