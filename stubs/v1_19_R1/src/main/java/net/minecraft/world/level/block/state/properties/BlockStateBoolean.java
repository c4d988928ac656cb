// Stand-in for net.minecraft 1.19.2 (BooleanProperty): a true/false property of a block state.
package net.minecraft.world.level.block.state.properties;

import java.util.Optional;

public class BlockStateBoolean extends IBlockState<Boolean> {
    public BlockStateBoolean(String name, boolean defaultValue) {
        super(name, defaultValue);
    }

    @Override
    public Optional<Boolean> parse(String text) {
        return "true".equals(text) || "false".equals(text) ? Optional.of(Boolean.parseBoolean(text)) : Optional.empty();
    }
}
