package ia.util;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;

/** The base of a custom entity model: a living entity it follows, or just a location for a model without one. */
public class EntityHandle {
    public final LivingEntity entity;
    private Location location;
    /** Set once the model on this base is destroyed. */
    public boolean removed;

    public EntityHandle(LivingEntity entity) {
        this.entity = entity;
        this.location = entity.getLocation();
    }

    public EntityHandle(Location location) {
        this.entity = null;
        this.location = location.clone();
    }

    public boolean hasEntity() {
        return this.entity != null;
    }

    public Location getLocation() {
        if (this.entity != null) {
            return this.entity.getLocation();
        }
        return this.location.clone();
    }

    public void teleport(Location target) {
        if (this.entity != null) {
            this.entity.teleport(target);
        } else {
            this.location = target.clone();
        }
    }
}
