package ia.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BiConsumer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.Plugin;

/**
 * The HUDs of each online player: a holder of copies of the loaded HUDs per player, whose tick triggers run
 * every tick, whose event triggers run on food changes and respawns, and which is drawn in the action bar
 * when a value changes and every second (the action bar fades otherwise).
 */
public class PlayerHudsManager implements PluginListener {
    public final Map<Player, PlayerHudsHolder> holders = Collections.synchronizedMap(new WeakHashMap<>());
    private final List<HudElement> huds = new ArrayList<>();
    private int ticks;

    /** Takes the loaded HUDs; the online players get new holders of them. */
    public void reload(Collection<HudElement> loaded) {
        huds.clear();
        huds.addAll(loaded);
        holders.clear();
        Bukkit.getOnlinePlayers().forEach(this::createHolder);
    }

    private void createHolder(Player player) {
        if (!huds.isEmpty()) {
            holders.put(player, new PlayerHudsHolder(player, huds));
        }
    }

    public void listen(Plugin plugin) {
        register(plugin);
        TaskScheduler.runSyncRepeating(this::tick, 1);
    }

    private void tick() {
        ticks++;
        for (PlayerHudsHolder holder : new ArrayList<>(holders.values())) {
            for (HudElement hud : holder.huds.values()) {
                if (hud instanceof ValueHud) {
                    ((ValueHud) hud).applyTicks(holder.player, ticks);
                }
            }
            if (ticks % 20 == 0) {
                holder.update();
            }
        }
    }

    @EventHandler
    void onJoin(PlayerJoinEvent event) {
        createHolder(event.getPlayer());
    }

    @EventHandler
    void onQuit(PlayerQuitEvent event) {
        holders.remove(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    void onFoodLevelChange(FoodLevelChangeEvent event) {
        if (event.getEntity() instanceof Player player) {
            applyEventTriggers(player, (trigger, hud) -> trigger.applyTrigger(hud, player, event));
        }
    }

    @EventHandler
    void onRespawn(PlayerRespawnEvent event) {
        applyEventTriggers(event.getPlayer(), (trigger, hud) -> trigger.applyTrigger(hud, event.getPlayer(), event));
    }

    private void applyEventTriggers(Player player, BiConsumer<EventTrigger, ValueHud> apply) {
        PlayerHudsHolder holder = holders.get(player);
        if (holder == null) {
            return;
        }
        for (HudElement hud : holder.huds.values()) {
            if (hud instanceof ValueHud) {
                for (EventTrigger trigger : ((ValueHud) hud).eventTriggers) {
                    apply.accept(trigger, (ValueHud) hud);
                }
            }
        }
    }

    /** Whether the player's HUDs of this stat are hidden from them now, so changes to it pass them by. */
    public boolean isBypassed(String statName, Player player) {
        PlayerHudsHolder holder = holders.get(player);
        if (holder == null) {
            return false;
        }
        for (HudElement hud : holder.huds.values()) {
            if (hud instanceof ValueHud && statName.equals(((ValueHud) hud).getStatName()) && !hud.isVisibleTo(player)) {
                return true;
            }
        }
        return false;
    }

    /** Draws the player's HUDs again, after one of their values changed. */
    public void refresh(Player player) {
        PlayerHudsHolder holder = holders.get(player);
        if (holder != null) {
            holder.update();
        }
    }
}
