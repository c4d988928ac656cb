/*
 * Finds the constant of a given enum whose upper-cased name matches a BlockFace, using a static
 * cache that is filled on first use.
 */
package ia.nms.equipment;

import java.util.HashMap;

import org.bukkit.block.BlockFace;

public final class BlockFaceLookup {

    private static final HashMap faceMap = new HashMap();

    public static Enum findEnumByFace(Class enumClass, BlockFace bf) {
        if (enumClass == null) return null;
        // The cache is filled only while it is empty, so later calls reuse the constants of the
        // first enumClass passed in.
        if (faceMap.size() == 0) {
            for (Enum  e : (Enum[]) enumClass.getEnumConstants()) {
                if (e == null) continue;
                faceMap.put(BlockFace.valueOf(e.toString().toUpperCase()), e);
            }
        }
        return (Enum) faceMap.get(bf);
    }
}
