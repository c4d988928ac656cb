// Stand-in for net.minecraft 1.19.3 (compile only): a potion effect type.
package net.minecraft.world.effect;

public class MobEffectList {
    public static MobEffectList a(int id) {
        return null;
    }
}
