// Stand-in for net.minecraft 1.19.3 (compile only): a direction.
package net.minecraft.core;

public enum EnumDirection {
    ;
}
