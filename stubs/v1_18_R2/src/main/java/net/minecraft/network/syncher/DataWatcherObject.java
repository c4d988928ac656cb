// Stand-in for net.minecraft 1.18.2 (compile only): the key of an entity's synchronised value.
package net.minecraft.network.syncher;

public class DataWatcherObject<T> {
}
