// Stand-in for net.minecraft 1.16.5 (compile only): the key of an entity's synchronized data value.
package net.minecraft.server.v1_16_R3;

public class DataWatcherObject<T> {
}
