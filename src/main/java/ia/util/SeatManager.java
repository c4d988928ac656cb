package ia.util;

import ia.nms.EntityTypeHelpers;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/** The players sitting on furniture: each one rides an invisible armor stand placed on the furniture. */
public class SeatManager {
    private static SeatManager instance;

    private final Map<Player, Sitting> sitting = new HashMap<>();

    private record Sitting(SeatEntity seat, Entity furniture) {
    }

    public static SeatManager getInstance() {
        if (instance == null) {
            instance = new SeatManager();
        }
        return instance;
    }

    public boolean isSitting(Player player) {
        Sitting s = sitting.get(player);
        if (s == null) {
            return false;
        }
        if (!s.seat.isOccupied()) {
            unseat(player);
            return false;
        }
        return true;
    }

    /**
     * Seats the player on the furniture, {@code height} blocks above the clicked block or, when centered or
     * no block was clicked, above the furniture itself.
     *
     * @param exclusive a furniture somebody else sits on can't be taken
     */
    public boolean sit(Player player, Entity furniture, Block clicked, double height, boolean yawLocked,
                       boolean pitchLocked, boolean exclusive, boolean centered) {
        if (isSitting(player) || !furniture.isValid()) {
            return false;
        }
        if (exclusive && isTaken(furniture)) {
            return false;
        }
        World world = furniture.getWorld();
        Location base = centered || clicked == null
                ? furniture.getLocation()
                : new Location(world, clicked.getX() + 0.5D, clicked.getY(), clicked.getZ() + 0.5D);
        float yaw = yawLocked ? furniture.getLocation().getYaw() : player.getLocation().getYaw();
        float pitch = pitchLocked ? 0.0F : player.getLocation().getPitch();
        Location at = new Location(world, base.getX(), base.getY() + height, base.getZ(), yaw, pitch);

        if (yawLocked || pitchLocked) {
            Location look = player.getLocation();
            player.teleport(new Location(world, look.getX(), look.getY(), look.getZ(), yaw, pitch));
        }
        ArmorStand stand = world.spawn(at, ArmorStand.class, s -> {
            EntityTypeHelpers.setVisible(s, false);
            s.setMarker(true);
            s.setGravity(false);
        });
        SeatEntity seat = new SeatEntity(stand);
        if (!seat.mount(player)) {
            stand.remove();
            return false;
        }
        sitting.put(player, new Sitting(seat, furniture));
        return true;
    }

    /** Takes the player off its seat, which is removed. */
    public void unseat(Player player) {
        Sitting s = sitting.remove(player);
        if (s != null) {
            s.seat.destroy(true);
        }
    }

    private boolean isTaken(Entity furniture) {
        for (Map.Entry<Player, Sitting> entry : sitting.entrySet()) {
            if (entry.getValue().furniture == furniture && entry.getValue().seat.isOccupied()) {
                return true;
            }
        }
        return false;
    }
}
