// Stand-in for net.minecraft 1.19.4 (compile only): a direction.
package net.minecraft.core;

public enum EnumDirection {
    ;

    public EnumAxis o() {
        return null;
    }

    // The axis of a direction (name chosen here; the code never names it).
    public enum EnumAxis {
        ;

        public boolean d() {
            return false;
        }
    }
}
