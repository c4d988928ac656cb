// Stand-in for net.minecraft 1.20.2 (compile only): a key of an entity's synched data.
package net.minecraft.network.syncher;

public class DataWatcherObject<T> {
}
