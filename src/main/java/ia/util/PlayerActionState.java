package ia.util;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/** When an online player last did each kind of action, and what they last clicked or attacked. */
public class PlayerActionState {
    private static final Map<UUID, PlayerActionState> states = new ConcurrentHashMap<>();

    public long lastRightClickTime;
    public long lastLeftClickTime;
    public long lastSwingTime;
    public long lastAttackTime;
    public long lastDropTime;
    public long lastPlaceTime;
    public long lastBreakTime;
    public long lastConsumeTime;
    public long lastInventoryClickTime;
    public Block lastClickedBlock;
    public BlockFace lastClickedFace;
    private WeakReference<Entity> lastAttackedEntity;

    public static void register(Player player) {
        states.putIfAbsent(player.getUniqueId(), new PlayerActionState());
    }

    public static void remove(Player player) {
        states.remove(player.getUniqueId());
    }

    /** The state of a registered player, or null. */
    public static PlayerActionState get(Player player) {
        return player == null ? null : states.get(player.getUniqueId());
    }

    public Entity getLastAttackedEntity() {
        return lastAttackedEntity == null ? null : lastAttackedEntity.get();
    }

    public void setLastAttackedEntity(Entity entity) {
        lastAttackedEntity = entity == null ? null : new WeakReference<>(entity);
    }
}
