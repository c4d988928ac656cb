package ia.util;

import org.bukkit.entity.Entity;

/** Keeps a player's quick repeated swings at one furniture armor stand from asking to break it again and again. */
public class ArmStandCooldown {
    static final long COOLDOWN_MS = 250L;

    private Entity entity;
    private long lastAcquired;

    public ArmStandCooldown(Entity entity) {
        this.entity = entity;
    }

    /** Whether a swing at this armor stand may be handled now: another one, or the same one after the cooldown. */
    public boolean tryAcquire(Entity target) {
        long now = System.currentTimeMillis();
        if (target == entity && now - lastAcquired < COOLDOWN_MS) {
            return false;
        }
        entity = target;
        lastAcquired = now;
        return true;
    }
}
