package ia.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.plugin.Plugin;

/** Turns natural spawns into legacy custom mobs, following the spawn rules of the loaded mob items. */
public class MobSpawner implements PluginListener {
    private static MobSpawner active;

    private final Plugin plugin;
    private final List<SpawnRule> rules = new ArrayList<>();

    public MobSpawner(Plugin plugin) {
        this.plugin = plugin;
    }

    /** Collects the spawn rules of the loaded items and starts listening (in place of a previous spawner). */
    public void load() {
        this.rules.clear();
        for (Object value : PluginInstance.getInstance().customItems.values()) {
            if (value instanceof CustomItemStack && ((CustomItemStack) value).interactions.has("mob")) {
                MobType mobType = (MobType) ((CustomItemStack) value).interactions.get("mob");
                this.rules.addAll(mobType.spawnRules);
            }
        }
        if (active != null && active != this) {
            active.unregister();
        }
        active = this;
        this.register(this.plugin);
    }

    @EventHandler(priority = EventPriority.MONITOR)
    private void onCreatureSpawn(CreatureSpawnEvent event) {
        Entity entity = event.getEntity();
        for (SpawnRule rule : this.rules) {
            if (!rule.matches(event)) {
                continue;
            }
            if (rule.isInstant()) {
                rule.spawnMob(entity);
            } else {
                // the entity is in its world only once the event is over
                TaskScheduler.runSyncLater(() -> {
                    if (entity.isValid()) {
                        rule.spawnMob(entity);
                    }
                }, 1L);
            }
            return;
        }
    }
}
