// Stand-in for net.minecraft 1.19.4 (compile only): the result of an interaction.
package net.minecraft.world;

public enum EnumInteractionResult {
    d;

    public boolean a() {
        return false;
    }
}
