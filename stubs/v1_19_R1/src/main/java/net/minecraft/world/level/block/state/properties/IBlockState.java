// Stand-in for net.minecraft 1.19.2 (Property): a named property of a block state and its values.
package net.minecraft.world.level.block.state.properties;

import java.util.Optional;

public abstract class IBlockState<T extends Comparable<T>> {
    private final String name;
    private final T defaultValue;

    protected IBlockState(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public T getDefault() {
        return defaultValue;
    }

    /** The value a text stands for, when it is one of this property's values. */
    public abstract Optional<T> parse(String text);

    @Override
    public String toString() {
        return name;
    }
}
