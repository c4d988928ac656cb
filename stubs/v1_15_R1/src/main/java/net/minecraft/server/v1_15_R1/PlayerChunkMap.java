// Stand-in for net.minecraft 1.15.2 (compile only): a world's chunk map and entity trackers.
package net.minecraft.server.v1_15_R1;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

public class PlayerChunkMap {
    public Int2ObjectMap<EntityTracker> trackedEntities;

    public class EntityTracker {
        public void broadcastIncludingSelf(Packet<?> packet) {
        }
    }
}
