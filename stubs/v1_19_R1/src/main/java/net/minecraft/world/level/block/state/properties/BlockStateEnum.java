// Stand-in for net.minecraft 1.19.2 (EnumProperty): a property of a block state whose values are an enum's, written
// in lower case.
package net.minecraft.world.level.block.state.properties;

import java.util.Locale;
import java.util.Optional;

public class BlockStateEnum<T extends Enum<T>> extends IBlockState<T> {
    private final Class<T> type;

    public BlockStateEnum(String name, Class<T> type, T defaultValue) {
        super(name, defaultValue);
        this.type = type;
    }

    @Override
    public Optional<T> parse(String text) {
        for (T value : type.getEnumConstants()) {
            if (value.name().toLowerCase(Locale.ROOT).equals(text)) {
                return Optional.of(value);
            }
        }
        return Optional.empty();
    }
}
