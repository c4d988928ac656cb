// Stand-in for net.minecraft 1.17.1 (compile only): the key of an entity's synchronised value.
package net.minecraft.network.syncher;

public class DataWatcherObject<T> {
}
