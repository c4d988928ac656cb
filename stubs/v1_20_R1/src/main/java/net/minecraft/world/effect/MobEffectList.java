// Stand-in for net.minecraft 1.20.1 (compile only): a potion effect kind.
package net.minecraft.world.effect;

public class MobEffectList {
    public static MobEffectList a(int id) {
        return null;
    }
}
