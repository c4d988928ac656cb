// Stand-in for the server API (Bukkit): a map and its renderers.
package org.bukkit.map;

public interface MapView {
    default void setScale(Scale scale) {
    }

    default void setUnlimitedTracking(boolean unlimited) {
    }

    default void setTrackingPosition(boolean tracking) {
    }

    default void setCenterX(int x) {
    }

    default void setCenterZ(int z) {
    }

    default void addRenderer(MapRenderer renderer) {
    }

    enum Scale {
        CLOSE
    }
}
