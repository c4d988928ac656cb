package ia.nms.clearing;

import ia.nms.world.BlockUpdates;

/**
 * The players already got air for the cleared blocks (one packet for many blocks), so the server side only
 * sets them to air in the chunk, without the per block updates a normal change would send again.
 */
public final class BlockClearing {
    private static final BlockClearHandler clearHandler = block -> BlockUpdates.getInstance().clearBlock(block);

    private BlockClearing() {
    }

    public static BlockClearHandler getClearHandler() {
        return clearHandler;
    }
}
