// Stand-in for net.minecraft 1.19.4 (compile only): a block position.
package net.minecraft.core;

public class BlockPosition {
    public BlockPosition(int x, int y, int z) {
    }

    public int u() {
        return 0;
    }

    public int v() {
        return 0;
    }

    public int w() {
        return 0;
    }

    public BlockPosition a(EnumDirection direction) {
        return null;
    }

    // A block position that can be moved.
    public static class MutableBlockPosition extends BlockPosition {
        public MutableBlockPosition() {
            super(0, 0, 0);
        }

        public MutableBlockPosition d(int x, int y, int z) {
            return this;
        }
    }
}
