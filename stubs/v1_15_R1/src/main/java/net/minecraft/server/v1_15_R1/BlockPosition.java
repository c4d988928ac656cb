// Stand-in for net.minecraft 1.15.2 (compile only): the position of a block.
package net.minecraft.server.v1_15_R1;

public class BlockPosition {
    public BlockPosition(int x, int y, int z) {
    }

    public BlockPosition(double x, double y, double z) {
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

    public static class MutableBlockPosition extends BlockPosition {
        public MutableBlockPosition() {
            super(0, 0, 0);
        }

        public MutableBlockPosition d(int x, int y, int z) {
            return this;
        }
    }
}
