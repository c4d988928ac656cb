// Stand-in for net.minecraft 1.20.1 (compile only): a key of an entity's synched data.
package net.minecraft.network.syncher;

public class DataWatcherObject<T> {
}
