// Stand-in for net.minecraft 1.19.2 (EntityDataAccessor): the id of one synced value of an entity.
package net.minecraft.network.syncher;

/**
 * There is no equals here, so two keys with one id differ, unlike the game, which compares ids.
 */
public class DataWatcherObject<T> {
    private final int id;

    public DataWatcherObject(int id) {
        this.id = id;
    }

    public int a() {
        return id;
    }

    @Override
    public String toString() {
        return "#" + id;
    }
}
