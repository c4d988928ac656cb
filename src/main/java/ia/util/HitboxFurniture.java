package ia.util;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;

/**
 * The hitbox entities older versions put beside a furniture so that it could be clicked: armor stands named
 * with a hidden marker. Furniture no longer needs them.
 */
public class HitboxFurniture {
    static final String NAME = "IAHitbox";

    public static boolean isHitbox(Entity entity) {
        return entity instanceof ArmorStand && !entity.isCustomNameVisible() && NAME.equals(entity.getCustomName());
    }

    /** Removes a left-over hitbox entity. */
    public static void clearHitbox(Entity entity) {
        entity.remove();
    }
}
