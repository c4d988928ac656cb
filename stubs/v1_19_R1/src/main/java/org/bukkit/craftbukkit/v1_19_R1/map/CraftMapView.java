// Stand-in for CraftBukkit 1.19.2's map view: a map of a world, where it is centred and how it is drawn.
package org.bukkit.craftbukkit.v1_19_R1.map;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.World;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;

public class CraftMapView implements MapView {
    private final int id;
    private final World world;
    private final List<MapRenderer> renderers = new CopyOnWriteArrayList<>();
    private Scale scale;
    private boolean unlimitedTracking;
    private boolean trackingPosition;
    private int centerX;
    private int centerZ;

    public CraftMapView(int id, World world) {
        this.id = id;
        this.world = world;
    }

    public int getId() {
        return id;
    }

    public World getWorld() {
        return world;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterZ() {
        return centerZ;
    }

    public List<MapRenderer> getRenderers() {
        return renderers;
    }

    @Override
    public void setScale(Scale scale) {
        this.scale = scale;
    }

    @Override
    public void setUnlimitedTracking(boolean unlimited) {
        this.unlimitedTracking = unlimited;
    }

    @Override
    public void setTrackingPosition(boolean tracking) {
        this.trackingPosition = tracking;
    }

    @Override
    public void setCenterX(int x) {
        this.centerX = x;
    }

    @Override
    public void setCenterZ(int z) {
        this.centerZ = z;
    }

    @Override
    public void addRenderer(MapRenderer renderer) {
        renderers.add(renderer);
    }
}
