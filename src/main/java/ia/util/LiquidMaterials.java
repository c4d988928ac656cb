package ia.util;

import org.bukkit.Material;

/** Block types that hold a liquid: custom liquids are stored on them. */
public final class LiquidMaterials {
    private LiquidMaterials() {
    }

    public static boolean isLiquid(Material type) {
        return type == Material.WATER || type == Material.LAVA;
    }
}
