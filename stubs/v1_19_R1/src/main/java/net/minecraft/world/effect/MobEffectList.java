// Stand-in for net.minecraft 1.19.2 (MobEffect): a potion effect type, by its numeric id.
package net.minecraft.world.effect;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MobEffectList {
    private static final Map<Integer, MobEffectList> BY_ID = new ConcurrentHashMap<>();

    private final int id;

    private MobEffectList(int id) {
        this.id = id;
    }

    /** The effect of the id. */
    public static MobEffectList a(int id) {
        return BY_ID.computeIfAbsent(id, MobEffectList::new);
    }

    @Override
    public String toString() {
        return "MobEffect#" + id;
    }
}
