// Stand-in for net.minecraft 1.19.3 (compile only): the key of one entry of an entity's synched data.
package net.minecraft.network.syncher;

public class DataWatcherObject<T> {
}
