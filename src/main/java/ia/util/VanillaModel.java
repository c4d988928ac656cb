package ia.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

import org.bukkit.Material;

/** The game's own item model of a material, shipped in the jar as templates/vanilla/models/item/<material>.json. */
public class VanillaModel extends ModelDefinition {
    private static final String[] TOOL_TYPES = new String[]{"PICKAXE", "SWORD", "HOE", "AXE", "SHOVEL"};

    final Material material;

    public VanillaModel(Material material) {
        super("templates/vanilla/models/item/" + material.toString().toLowerCase(Locale.ROOT) + ".json");
        this.material = material;
    }

    /** The parent model, without the "minecraft:" namespace, or null when it has none (or can't be read). */
    @Override
    public String getParent() {
        if (hasError()) {
            return null;
        }
        JsonElement parent = json.getAsJsonObject().get("parent");
        return parent == null ? null : parent.getAsString().replace("minecraft:", "");
    }

    /** The parent for a custom model of this material: held like a tool for tools, else a flat item. */
    public String getFallbackParent() {
        for (String tool : TOOL_TYPES) {
            if (material.toString().endsWith("_" + tool)) {
                return "item/handheld";
            }
        }
        return "item/generated";
    }

    /** The first texture key of the model ("layer0" for flat items), or null when it sets no texture. */
    public String getLayerKey() {
        if (hasError() || !hasTextures()) {
            return null;
        }
        for (Map.Entry<String, JsonElement> entry : ((JsonObject) getTextures()).entrySet()) {
            return entry.getKey();
        }
        return null;
    }
}
