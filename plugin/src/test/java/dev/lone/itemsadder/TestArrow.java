package dev.lone.itemsadder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Arrow;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.projectiles.ProjectileSource;

/** A projectile for the events a test fires until the stand-in server spawns its own. */
final class TestArrow implements Arrow {
    private final ProjectileSource shooter;
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();
    int fireTicks;

    TestArrow(ProjectileSource shooter) {
        this.shooter = shooter;
    }

    @Override
    public ProjectileSource getShooter() {
        return shooter;
    }

    @Override
    public void setMetadata(String key, MetadataValue value) {
        metadata.put(key, new ArrayList<>(List.of(value)));
    }

    @Override
    public List<MetadataValue> getMetadata(String key) {
        return metadata.getOrDefault(key, List.of());
    }

    @Override
    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    @Override
    public int getFireTicks() {
        return fireTicks;
    }

    @Override
    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }
}
