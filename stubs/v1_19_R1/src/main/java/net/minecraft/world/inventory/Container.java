// Stand-in for net.minecraft 1.19.2 (AbstractContainerMenu): an open window of a player.
package net.minecraft.world.inventory;

public class Container {
    /** The window id. */
    public int j;

    private final Containers<?> type;

    public Container(int id, Containers<?> type) {
        this.j = id;
        this.type = type;
    }

    /** The kind of window (none for the player's own inventory). */
    public Containers<?> a() {
        return type;
    }
}
