package ia.util;

import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * The furniture each player has just placed: the click that placed it must not also use it or sit on it.
 * Held by the registry as {@code seats}.
 */
public class FurnitureTracker {
    private final Map<Player, Placed> placed = new WeakHashMap<>();

    private record Placed(Entity entity, long time) {
    }

    public static FurnitureTracker getInstance() {
        return PluginInstance.getInstance().seats;
    }

    /** The player has just placed this furniture. */
    public void seat(Player player, Entity furniture) {
        placed.put(player, new Placed(furniture, System.currentTimeMillis()));
    }

    /** Whether the player is still on the click that placed a furniture. */
    public boolean isSeated(Player player) {
        Placed p = placed.get(player);
        if (p == null) {
            return false;
        }
        int threshold = Math.max(200, ServerMetrics.getInstance().getPing(player) + 200);
        if (!p.entity.isValid() || System.currentTimeMillis() - p.time >= threshold) {
            placed.remove(player);
            return false;
        }
        return true;
    }

    public void forgetPlayer(Player player) {
        placed.remove(player);
    }

    public void forgetEntity(Entity furniture) {
        placed.values().removeIf(p -> p.entity == furniture);
    }
}
