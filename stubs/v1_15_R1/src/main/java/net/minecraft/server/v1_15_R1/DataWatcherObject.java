// Stand-in for net.minecraft 1.15.2 (compile only): the key of an entity's synchronized data value.
package net.minecraft.server.v1_15_R1;

public class DataWatcherObject<T> {
}
