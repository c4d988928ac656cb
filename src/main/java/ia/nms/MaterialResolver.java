package ia.nms;

import java.util.Locale;

import org.bukkit.Material;

/** The material of a vanilla item model file name ("diamond_sword" is DIAMOND_SWORD). */
public class MaterialResolver {
    public static final MaterialResolver instance = new MaterialResolver();

    public Material findMaterial(String modelName) {
        return Material.getMaterial(modelName.toUpperCase(Locale.ROOT));
    }
}
