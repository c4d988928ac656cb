// Stand-in for net.minecraft 1.17.1 (compile only): a block position.
package net.minecraft.core;

public class BlockPosition {
    public BlockPosition(int x, int y, int z) {
    }

    public BlockPosition(double x, double y, double z) {
    }

    public BlockPosition(BlockPosition position) {
    }

    public int getX() {
        return 0;
    }

    public int getY() {
        return 0;
    }

    public int getZ() {
        return 0;
    }

    public BlockPosition shift(EnumDirection direction) {
        return null;
    }

    public static class MutableBlockPosition extends BlockPosition {
        public MutableBlockPosition() {
            super(0, 0, 0);
        }

        public MutableBlockPosition a(BlockPosition position, EnumDirection direction) {
            return this;
        }

        public MutableBlockPosition d(int x, int y, int z) {
            return this;
        }
    }
}
