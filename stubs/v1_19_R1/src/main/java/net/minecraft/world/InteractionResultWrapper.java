// Stand-in for net.minecraft 1.19.2 (InteractionResultHolder): how an interaction went, and its result.
package net.minecraft.world;

public class InteractionResultWrapper<T> {
    private final EnumInteractionResult result;
    private final T object;

    public InteractionResultWrapper(EnumInteractionResult result, T object) {
        this.result = result;
        this.object = object;
    }

    public EnumInteractionResult a() {
        return result;
    }

    public T b() {
        return object;
    }
}
