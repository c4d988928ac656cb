package ia.nms.world;

import ia.nms.blockbridge.BlockSetter;
import ia.nms.core.ReflectionUtil;

/**
 * Holds the server version's {@link BlockSetter}, which changes blocks straight in the chunk.
 */
public final class BlockUpdates {
    private static BlockUpdates instance;

    private final BlockSetter setter;

    BlockUpdates() {
        this.setter = (BlockSetter) ReflectionUtil.createImpl(BlockSetter.class, this);
    }

    public static BlockSetter getInstance() {
        if (instance == null) {
            instance = new BlockUpdates();
        }
        return instance.setter;
    }
}
