// Stand-in for net.minecraft 1.19.2 (IntegerProperty): a number property of a block state, min to max.
package net.minecraft.world.level.block.state.properties;

import java.util.Optional;

public class BlockStateInteger extends IBlockState<Integer> {
    private final int min;
    private final int max;

    public BlockStateInteger(String name, int min, int max, int defaultValue) {
        super(name, defaultValue);
        this.min = min;
        this.max = max;
    }

    @Override
    public Optional<Integer> parse(String text) {
        try {
            int value = Integer.parseInt(text);
            return value >= min && value <= max ? Optional.of(value) : Optional.empty();
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }
}
