package ia.util;

import org.bukkit.Location;

public final class CoordUtils {
    private CoordUtils() {
    }

    /** "x, y, z in world name" with block coordinates, as the populators' logs write them. */
    public static String toCoordString(Location location) {
        String coords = location.getBlockX() + ", " + location.getBlockY() + ", " + location.getBlockZ();
        return location.getWorld() == null ? coords : coords + " in world " + location.getWorld().getName();
    }
}
