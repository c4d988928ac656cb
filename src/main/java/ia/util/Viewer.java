package ia.util;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** A player who can see a custom entity model, and whether the model is shown to them right now. */
public class Viewer {
    public final Player player;
    final MobModelInstance model;
    /** True while the model's parts are not spawned on this player's client. */
    public boolean hidden = true;

    public Viewer(Player player, MobModelInstance model) {
        this.player = player;
        this.model = model;
    }

    /** The model is spawned on this player's client. */
    public boolean isActive() {
        return !this.hidden && this.player.isOnline();
    }

    public boolean isShown() {
        return this.isActive();
    }

    /** The player is in the model's world and within its view distance. */
    public boolean isVisible() {
        Location location = this.model.getLocation();
        Location eye = this.player.getLocation();
        if (location == null || eye.getWorld() == null || !eye.getWorld().equals(location.getWorld())) {
            return false;
        }
        return eye.distance(location) <= this.model.viewDistance;
    }

    public boolean isNear() {
        return this.isVisible();
    }
}
