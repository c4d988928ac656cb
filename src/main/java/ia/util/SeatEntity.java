package ia.util;

import org.bukkit.entity.Entity;

/** An entity that carries one rider: the seat of a furniture, or a mount bone of a custom entity. */
public class SeatEntity {
    public final Entity entity;
    private Entity passenger;
    private boolean locked;
    boolean canControl;

    public SeatEntity(Entity entity) {
        this.entity = entity;
    }

    /** Puts the rider on the seat; false if the server refused it. */
    public boolean mount(Entity rider) {
        if (!entity.addPassenger(rider)) {
            return false;
        }
        passenger = rider;
        return true;
    }

    public boolean isOccupied() {
        return entity.getPassenger() != null;
    }

    public void removePassenger() {
        passenger = null;
        entity.eject();
    }

    /** A locked seat doesn't let its rider get off. */
    public void setLocked(Boolean locked) {
        this.locked = Boolean.TRUE.equals(locked);
    }

    /** Whether the rider steers what the seat belongs to. */
    public void setCanControl(Boolean canControl) {
        this.canControl = Boolean.TRUE.equals(canControl);
    }

    /** Sets the rider back on a locked seat it has left; an unlocked seat just lets it go. */
    public void refresh() {
        if (passenger == null || entity.getPassenger() == passenger) {
            return;
        }
        if (locked && passenger.isValid() && entity.isValid()) {
            entity.addPassenger(passenger);
        } else {
            passenger = null;
        }
    }

    /**
     * Sets the rider down. When what the seat belongs to is gone for good the seat entity goes too;
     * otherwise it stays, to be used again.
     */
    public void destroy(boolean isGone) {
        removePassenger();
        if (isGone) {
            entity.remove();
        }
    }
}
