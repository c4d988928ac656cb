// Stand-in for net.minecraft 1.19.4 (compile only): a potion effect type.
package net.minecraft.world.effect;

public class MobEffectList {
    public static MobEffectList a(int id) {
        return null;
    }
}
