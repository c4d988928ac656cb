/*
 * Decides whether a spawning creature should become a custom mob. The entity type and spawn reason
 * must match exactly. Then optional time-of-day, height and sky-light checks, a percent chance, a
 * biome set and a not-already-disguised check follow in that order. The first failure stops the
 * match, so the random roll is made only when the earlier checks pass. spawnMob then either makes
 * the spawned entity itself the mob or spawns a separate tracked mob at its location, depending on
 * useLocation.
 */
package ia.util;

import java.util.HashSet;

import org.bukkit.block.Biome;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;

public class SpawnRule {
    EntityType entityType;
    SpawnReason spawnReason;
    public double chance;
    TimeOfDay sourceFilter;
    TimeOfDay targetFilter;
    MobType mobType;
    CustomItemStack customItem;
    boolean useLocation;
    int minY;
    int maxY;
    int minLight;
    int maxLight;
    String name;
    boolean instant;
    /**
     * An empty set allows any biome, and addBiome fills it.
     */
    public final HashSet biomes;

    public SpawnRule(CustomItemStack customItem, MobType mobType, EntityType type, SpawnReason spawnReason, double chance, TimeOfDay sourceFilter, TimeOfDay targetFilter, int minY, int maxY, int minLight, int maxLight) {
        this.customItem = customItem;
        this.mobType = mobType;
        this.entityType = type;
        this.spawnReason = spawnReason;
        this.chance = chance;
        this.sourceFilter = sourceFilter;
        this.targetFilter = targetFilter;
        this.minY = minY;
        this.maxY = maxY;
        this.minLight = minLight;
        this.maxLight = maxLight;
        this.biomes = new HashSet();
    }

    public void setUseLocation(boolean useLocation) {
        this.useLocation = useLocation;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public EntityType getType() {
        return this.entityType;
    }

    public SpawnReason getSpawnReason() {
        return this.spawnReason;
    }

    public double getChance() {
        return this.chance;
    }

    public TimeOfDay getSourceFilter() {
        return this.sourceFilter;
    }

    public TimeOfDay getTargetFilter() {
        return this.targetFilter;
    }

    public boolean matches(Entity entity, SpawnReason reason) {
        if (entity.getType() != this.entityType) {
            return false;
        } else if (reason != this.spawnReason) {
            return false;
        } else {
            // If both filters are set, the world time must lie between them according to
            // TimeOfDay.isBetween. If only the source filter is set, the current time of day must
            // equal it. If only the target filter is set, no time check happens.
            if (this.sourceFilter != TimeOfDay.ANY && this.targetFilter != TimeOfDay.ANY) {
                if (!TimeOfDay.isBetween(entity.getWorld(), this.sourceFilter, this.targetFilter)) {
                    return false;
                }
            } else if (this.sourceFilter != TimeOfDay.ANY && this.targetFilter == TimeOfDay.ANY && TimeOfDay.fromWorld(entity.getWorld()) != this.sourceFilter) {
                return false;
            }

            // A max value of -1 disables the corresponding range check
            if (this.maxY != -1 && !PacketSender.isInRange(entity.getLocation().getBlockY(), this.minY, this.maxY)) {
                return false;
            } else if (this.maxLight != -1 && !PacketSender.isInRange(entity.getLocation().getBlock().getLightFromSky(), this.minLight, this.maxLight)) {
                return false;
            } else if (Math.random() * 100.0 > this.chance) {
                return false;
            } else {
                // Any exception from the biome lookup is swallowed, and the rule then counts as
                // matching the biome.
                try {
                    if (this.biomes.size() > 0 && !this.biomes.contains(entity.getLocation().getBlock().getBiome())) {
                        return false;
                    }
                } catch (Exception e) {
                }

                // An entity that already has a disguise is not converted again.
                return !MobTracker.isDisguised(entity);
            }
        }
    }

    public boolean matches(CreatureSpawnEvent event) {
        return this.matches(event.getEntity(), event.getSpawnReason());
    }

    public void spawnMob(Entity entity) {
        // Without useLocation, the spawning entity is tracked as the mob. With it, a new mob is
        // spawned at that entity's location and the entity itself is not changed here.
        if (!this.useLocation) {
            PluginInstance.getInstance().mobHandler.trackMob(this.mobType, entity);
        } else {
            PluginInstance.getInstance().mobHandler.spawnTrackedMob(this.mobType, entity.getLocation());
        }

    }

    public boolean isInstant() {
        return this.instant;
    }

    public void setInstant(boolean instant) {
        this.instant = instant;
    }

    public void addBiome(Biome biome) {
        this.biomes.add(biome);
    }
}
