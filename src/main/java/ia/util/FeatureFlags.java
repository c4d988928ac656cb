package ia.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * The actions of one custom item by event type, and the run of them: an action runs only when its
 * requirement is met and neither it nor the item is cooling down for whoever triggers it.
 */
public class FeatureFlags {
    /** Whether the held and worn custom items are polled to catch slot changes that no event reports. */
    public static boolean slotPolling = true;

    private final CustomItemStack item;
    private final Map<ItemEventType, List<ActionHandler>> actions = new EnumMap<>(ItemEventType.class);
    /** Until when (millis) the item, or one of its actions, cools down for an entity. */
    private final Map<Object, Map<UUID, Long>> cooldowns = new ConcurrentHashMap<>();

    public FeatureFlags(CustomItemStack item) {
        this.item = item;
    }

    /** Adds an action the item runs for this event type (after those it has already). */
    public void addAction(ItemEventType type, ActionHandler action) {
        actions.computeIfAbsent(type, t -> new ArrayList<>()).add(action);
    }

    /** The actions of this type that the entity may run now. */
    public List getActions(Entity entity, ItemEventType type) {
        List<ActionHandler> configured = actions.get(type);
        if (configured == null || isCoolingDown(item, entity)) {
            return Collections.emptyList();
        }
        List<ActionHandler> result = new ArrayList<>(configured.size());
        for (ActionHandler action : configured) {
            if (action instanceof BaseAction) {
                BaseAction base = (BaseAction) action;
                if (base.getRequirement() != null && !base.getRequirement().isMet(entity)) {
                    continue;
                }
                if (isCoolingDown(base, entity)) {
                    continue;
                }
            }
            result.add(action);
        }
        return result;
    }

    /** Runs the actions of this type through the supplier; those that succeed start their cooldowns and send their messages. */
    public void runActions(Entity entity, ItemEventType type, ActionSupplier supplier) {
        List<ActionHandler> runnable = getActions(entity, type);
        if (runnable.isEmpty()) {
            return;
        }
        boolean ran = false;
        for (ActionHandler action : runnable) {
            ActionResult result = supplier.apply(action);
            if (result == null || !result.success) {
                continue;
            }
            ran = true;
            if (action instanceof BaseAction) {
                BaseAction base = (BaseAction) action;
                if (base.hasCooldown()) {
                    startCooldown(base, entity, base.getCooldown() * 50L);
                }
                if (base.hasMessage() && entity instanceof Player) {
                    ((Player) entity).sendMessage(TextUtils.colorize(base.message));
                }
            }
        }
        if (ran && item.hasCooldown()) {
            startCooldown(item, entity, item.getCooldownMillis());
        }
    }

    /** Gives the other item the actions of each type it has none of (an item inherits from its template). */
    public void copyTo(CustomItemStack to) {
        for (Map.Entry<ItemEventType, List<ActionHandler>> entry : actions.entrySet()) {
            to.behaviors.actions.computeIfAbsent(entry.getKey(), type -> new ArrayList<>(entry.getValue()));
        }
    }

    private boolean isCoolingDown(Object key, Entity entity) {
        if (entity == null) {
            return false;
        }
        Map<UUID, Long> until = cooldowns.get(key);
        if (until == null) {
            return false;
        }
        Long end = until.get(entity.getUniqueId());
        if (end == null) {
            return false;
        }
        if (end <= System.currentTimeMillis()) {
            until.remove(entity.getUniqueId());
            return false;
        }
        return true;
    }

    private void startCooldown(Object key, Entity entity, long millis) {
        if (entity == null || millis <= 0) {
            return;
        }
        cooldowns.computeIfAbsent(key, k -> new ConcurrentHashMap<>()).put(entity.getUniqueId(), System.currentTimeMillis() + millis);
    }
}
