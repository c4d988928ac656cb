package ia.util;

import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.entity.Player;

/**
 * A listener whose action a player may repeat only after a cooldown, in milliseconds.
 */
public abstract class CooldownListener implements PluginListener {
    private final int cooldownMillis;
    private final Map<Player, Long> lastUse = new WeakHashMap<>();

    protected CooldownListener(int cooldownMillis) {
        this.cooldownMillis = cooldownMillis;
    }

    protected boolean isOnCooldown(Player player) {
        Long last = lastUse.get(player);
        return last != null && System.currentTimeMillis() - last < cooldownMillis;
    }

    protected void setCooldown(Player player) {
        lastUse.put(player, System.currentTimeMillis());
    }

    @Override
    public void unregister() {
        PluginListener.super.unregister();
        lastUse.clear();
    }
}
