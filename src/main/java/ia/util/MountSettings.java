package ia.util;

import org.bukkit.util.Vector;

/** The smoke a ridden mount puffs: how many particles, and where relative to the mount (turned with it). */
public class MountSettings {
    private final int smokeAmount;
    private final Vector smokeOffset;

    public MountSettings(int smokeAmount, Vector smokeOffset) {
        this.smokeAmount = smokeAmount;
        this.smokeOffset = smokeOffset;
    }

    /** Particles per puff; 0 means no smoke. */
    public int getSmokeAmount() {
        return smokeAmount;
    }

    public Vector getSmokeOffset() {
        return smokeOffset;
    }
}
