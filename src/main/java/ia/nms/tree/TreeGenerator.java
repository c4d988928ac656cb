/*
 * Grows a TreeType tree at a location; generateTree hands each placed block to a BlockDataSetter.
 */
package ia.nms.tree;

import org.bukkit.Location;
import org.bukkit.TreeType;

public interface TreeGenerator {

    @Deprecated
    boolean generateTreeLegacy(Location location, Object worldServer, TreeType type, boolean large);

    boolean generateTree(Location location, TreeType type, BlockDataSetter setter, boolean large);

}
