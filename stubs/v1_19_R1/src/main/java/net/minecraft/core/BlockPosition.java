// Stand-in for net.minecraft 1.19.2 (BlockPos): the integer position of a block.
package net.minecraft.core;

public class BlockPosition {
    protected int x;
    protected int y;
    protected int z;

    public BlockPosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPosition(double x, double y, double z) {
        this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int u() {
        return x;
    }

    public int v() {
        return y;
    }

    public int w() {
        return z;
    }

    /** The neighbour on the given side. */
    public BlockPosition a(EnumDirection direction) {
        return new BlockPosition(x + direction.stepX, y + direction.stepY, z + direction.stepZ);
    }

    /** An unchanging copy (a mutable position changes under a map that holds it). */
    public BlockPosition immutable() {
        return new BlockPosition(x, y, z);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPosition p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return "BlockPosition{x=" + x + ", y=" + y + ", z=" + z + "}";
    }

    public static class MutableBlockPosition extends BlockPosition {
        public MutableBlockPosition() {
            super(0, 0, 0);
        }

        public MutableBlockPosition d(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        /** Moves to the neighbour of pos on the given side. */
        public MutableBlockPosition a(BlockPosition pos, EnumDirection direction) {
            return d(pos.x + direction.stepX, pos.y + direction.stepY, pos.z + direction.stepZ);
        }
    }
}
