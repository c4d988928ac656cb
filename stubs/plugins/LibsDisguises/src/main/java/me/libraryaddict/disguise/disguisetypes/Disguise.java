// Stand-in for the LibsDisguises plug-in: the base class of a disguise (what an entity looks like to players).
package me.libraryaddict.disguise.disguisetypes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import me.libraryaddict.disguise.utilities.DisguiseUtilities;

import org.bukkit.entity.Entity;

public class Disguise implements Cloneable {
    private Entity entity;
    protected FlagWatcher watcher;
    private HashMap<String, Object> customData = new HashMap<>();

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public FlagWatcher getWatcher() {
        return watcher;
    }

    public void addCustomData(String key, Object data) {
        customData.put(key, data);
    }

    public boolean hasCustomData(String key) {
        return customData.containsKey(key);
    }

    public Object getCustomData(String key) {
        return customData.get(key);
    }

    public Map<String, Object> getCustomData() {
        return customData;
    }

    /** Shows the disguise: keeps it as one of its entity's disguises. */
    public void startDisguise() {
        // This stub only records the disguise and sends nothing to players, while LibsDisguises
        // shows it to them.
        if (entity != null && this instanceof TargetedDisguise) {
            DisguiseUtilities.getDisguises().computeIfAbsent(entity, k -> new HashSet<>()).add((TargetedDisguise) this);
        }
    }

    @Override
    public Disguise clone() {
        try {
            Disguise copy = (Disguise) super.clone();
            copy.customData = new HashMap<>(customData);
            copy.watcher = watcher == null ? null : watcher.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
