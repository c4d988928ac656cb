// Stand-in for the server API (Bukkit): a kind of potion effect.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Map;

public class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new HashMap<>();
    public static final PotionEffectType INVISIBILITY = new PotionEffectType(14, "INVISIBILITY");

    private final int id;

    protected PotionEffectType(int id, String name) {
        this.id = id;
        BY_NAME.put(name, this);
    }

    public int getId() {
        return id;
    }

    public static PotionEffectType getByName(String name) {
        return BY_NAME.get(name);
    }
}
