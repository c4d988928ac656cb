// Stand-in for net.minecraft 1.20.2 (compile only): a tag (name chosen here; the code never names it).
package net.minecraft.tags;

public class TagKey<T> {
}
