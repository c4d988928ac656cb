// Stand-in for net.minecraft 1.20.2 (compile only): the block kinds.
package net.minecraft.world.level.block;

public final class Blocks {
    public static Block i;
    public static Block bt;
    public static Block bu;
    public static Block bv;
    public static Block bw;
    public static Block ff;
    public static Block fg;
    public static Block iD;
    public static Block iE;
    public static Block iF;
    public static Block iG;
    public static Block iH;
    public static Block iI;
    public static Block kC;
    public static Block rF;
}
