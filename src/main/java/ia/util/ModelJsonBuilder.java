/*
 * Builds the model JSON files for one custom item, keyed by their path inside the resource pack.
 * getModelFiles picks a set of variant suffixes from the item's material: bow pull stages,
 * crossbow states, fishing rod cast, shield blocking, bundle filled, or fire templates. Otherwise
 * it uses a single default. It builds one model per suffix and maps each suffix to
 * assets/<namespace>/models/<model path><suffix>.json. buildModel chooses the parent and fills a
 * textures object whose keys depend on whether the item is a non-block item, a vanilla block
 * material, a player head or a custom block.
 */
package ia.util;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;

public class ModelJsonBuilder {
    /**
     * Raw map from variant suffix (empty string for the base model) to its model JSON; it is never
     * cleared, so a second getModelFiles call keeps and overwrites entries from the first.
     */
    private final HashMap variantModels = new HashMap();
    private static final String[] TOOL_TYPES = new String[]{"PICKAXE", "SWORD", "HOE", "AXE", "SHOVEL"};

    /**
     * Face keys used in order when a custom block lists several textures: the first texture goes
     * to down, the second to east, and so on.
     */
    final String[] faces = new String[]{"down", "east", "north", "south", "up", "west"};
    /**
     * Template file names under templates/fire; each also becomes a suffix with a leading
     * underscore, e.g. fire_floor0 gives _fire_floor0.
     */
    final String[] fireTextures = new String[]{"fire_floor0", "fire_floor1", "fire_side_alt0", "fire_side_alt1", "fire_side0", "fire_side1", "fire_up_alt0", "fire_up_alt1", "fire_up0", "fire_up1"};
    final CustomItem item;
    final ResourcePackBuilder utils;
    /**
     * Vanilla model of the item's material, consulted for the parent and, for vanilla block
     * materials, the texture key.
     */
    VanillaModel vanillaModel;

    public ModelJsonBuilder(CustomItem item, ResourcePackBuilder utils) {
        this.item = item;
        this.utils = utils;
        this.vanillaModel = new VanillaModel(item.getType());
    }

    /**
     * Returns a raw map from pack path to model JSON; for example, a bow yields four entries with
     * suffixes '', _0, _1 and _2.
     */
    public HashMap getModelFiles() {
        String s;
        int i;
        switch (this.item.getType()) {
            case BOW:
                // i = 0 leaves the suffix empty for the base model; 1 to 3 map to the pull stages
                // _0, _1 and _2.
                for (i = 0; i < 4; ++i) {
                    s = "";
                    if (i == 1) {
                        s = "_0";
                    } else if (i == 2) {
                        s = "_1";
                    } else if (i == 3) {
                        s = "_2";
                    }

                    this.variantModels.put(s, this.buildModel(s));
                }
                break;
            case CROSSBOW:
                // Same scheme as the bow, plus _charged and _firework, giving six models.
                for (i = 0; i < 6; ++i) {
                    s = "";
                    if (i == 1) {
                        s = "_0";
                    } else if (i == 2) {
                        s = "_1";
                    } else if (i == 3) {
                        s = "_2";
                    } else if (i == 4) {
                        s = "_charged";
                    } else if (i == 5) {
                        s = "_firework";
                    }

                    this.variantModels.put(s, this.buildModel(s));
                }
                break;
            case FISHING_ROD:
                for (i = 0; i <= 1; ++i) {
                    s = "";
                    if (i == 1) {
                        s = "_cast";
                    }

                    this.variantModels.put(s, this.buildModel(s));
                }
                break;
            case SHIELD:
                for (i = 0; i <= 1; ++i) {
                    s = "";
                    if (i == 1) {
                        s = "_blocking";
                    }

                    this.variantModels.put(s, this.buildModel(s));
                }
                break;
            default:
                // Compared by name, so the code needs no BUNDLE constant in the Material enum it
                // is compiled against.
                if (this.item.getType().toString().equals("BUNDLE")) {
                    this.variantModels.put("", this.buildModel(""));
                    this.variantModels.put("_filled", this.buildModel("_filled"));
                    break;
                }

                // Fire items get one model per fire template plus the ordinary default model,
                // eleven entries in all.
                if (this.item instanceof FireItem) {
                    String[] fireFiles = this.fireTextures;
                    int count = fireFiles.length;

                    for (int index = 0; index < count; ++index) {
                        String firefile = fireFiles[index];
                        ModelDefinition template = new ModelDefinition(String.format("templates/fire/%s.json", firefile));
                        this.variantModels.put("_" + firefile, this.buildFireModel(template));
                    }

                    this.variantModels.put("", this.buildDefaultModel());
                } else {
                    this.variantModels.put("", this.buildDefaultModel());
                }
        }

        HashMap map = new HashMap();
        Iterator iterator = this.variantModels.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            JsonObject value = (JsonObject) entry.getValue();
            String key = (String) entry.getKey();
            // The suffix goes before .json, so the empty suffix names the base model file and,
            // e.g., _1 names <model path>_1.json.
            String path = "assets/" + this.item.getNamespace() + "/models/" + this.item.buildModelPath(false, false) + key + ".json";
            map.put(path, value);
        }

        return map;
    }

    private JsonObject buildFireModel(ModelDefinition template) {
        // Writes the item's first texture into the template's fire key before copyObject is
        // called, so the item needs at least one texture.
        template.getTextures().getAsJsonObject().addProperty("fire", (String) this.item.getTextures().get(0));
        return template.copyObject().getAsJsonObject();
    }

    private JsonObject buildDefaultModel() {
        return this.buildModel("");
    }

    /**
     * Each texture path has .png removed and the suffix appended, e.g. item/my_bow.png with suffix
     * _1 becomes item/my_bow_1.
     */
    private JsonObject buildModel(String variant) {
        JsonObject model = new JsonObject();
        // An explicit parent on the item takes precedence over the one derived by getParentModel.
        if (this.item.getParentModel() != null) {
            model.addProperty("parent", this.item.getParentModel());
        } else {
            model.addProperty("parent", this.getParentModel());
        }

        JsonObject texturesJson = new JsonObject();
        List texturesList = this.item.getTextures();
        // Vanilla block material on a non-CustomBlock item: one texture is written, and only when
        // the vanilla model reports layer0 as its layer key; otherwise textures stays empty.
        if (!(this.item instanceof CustomBlock) && this.item.getType().isBlock()) {
            if (!this.vanillaModel.hasError() && texturesList.size() > 0) {
                String layerKey = this.vanillaModel.getLayerKey();
                if (layerKey != null && layerKey.equals("layer0")) {
                    texturesJson.addProperty(this.vanillaModel.getLayerKey(), ((String) texturesList.get(0)).replace(".png", "") + variant);
                }
            }
        } else if (!this.item.getType().isBlock() && !(this.item instanceof CustomBlock)) {
            // Non-block item: each texture becomes layerN in list order.
            for (int i = 0; i < texturesList.size(); ++i) {
                texturesJson.addProperty("layer" + i, ((String) texturesList.get(i)).replace(".png", "") + variant);
            }

            Material mat = this.item.getType();
            if (this.item instanceof LeatherArmorItem) {
                model.addProperty("parent", "minecraft:item/generated");
                // Without textures it falls back to the matching iron item texture, e.g.
                // LEATHER_HELMET gives item/iron_helmet, with item/empty as the second layer.
                if (!texturesJson.has("layer0")) {
                    texturesJson.addProperty("layer0", "item/" + mat.toString().toLowerCase().replace("leather_", "iron_"));
                    texturesJson.addProperty("layer1", "item/empty");
                } else {
                    ArmorSettings armorSettings = ((LeatherArmorItem) this.item).getArmorSettings();
                    // Non-layered armour moves its texture to layer1 and sets layer0 to
                    // item/empty.
                    if (armorSettings != null && !armorSettings.layered) {
                        texturesJson.addProperty("layer1", texturesJson.get("layer0").getAsString());
                        texturesJson.addProperty("layer0", "item/empty");
                    }
                }
            }
        } else if (this.item.getType() == Material.PLAYER_HEAD) {
            // Requires at least one texture; only layer0 is set.
            texturesJson.addProperty("layer0", ((String) texturesList.get(0)).replace(".png", "") + variant);
        } else {
            // A single texture covers all faces; several textures are assigned to faces in the
            // order of the faces array.
            if (texturesList.size() == 1) {
                texturesJson.addProperty("all", ((String) texturesList.get(0)).replace(".png", "") + variant);
            } else {
                for (int i = 0; i < texturesList.size(); ++i) {
                    texturesJson.addProperty(this.faces[i], ((String) texturesList.get(i)).replace(".png", "") + variant);
                }
            }

            // With no textures only an error is logged; otherwise the first texture also serves as
            // the particle texture.
            if (texturesList.size() == 0) {
                Messages.logError("&cItem &6" + this.item.getNamespacedID() + " &chas no textures set. Please check the file &6" + this.item.getHolder().getFilePath());
            } else {
                texturesJson.addProperty("particle", ((String) texturesList.get(0)).replace(".png", "") + variant);
            }
        }

        model.add("textures", texturesJson);

        return model;
    }

    /**
     * Used when the item sets no parent. CustomBlock placement types REAL, REAL_TRANSPARENT and
     * REAL_NOTE give block/cube_all, and TILE gives block/base/block_tile; every other case falls
     * through to the vanilla model.
     */
    public String getParentModel() {
        if ((this.item.getType().isBlock() || this.item instanceof CustomBlock) && this.item instanceof CustomBlock) {
            CustomBlock block = (CustomBlock) this.item;
            switch (block.placementType) {
                case REAL:
                case REAL_TRANSPARENT:
                case REAL_NOTE:
                    return "block/cube_all";

                case TILE:
                    return "block/base/block_tile";
            }
        }
        // If the vanilla model could not be read, the parent falls back to item/generated.
        if (this.vanillaModel.hasError()) {
            return "item/generated";
        }

        // Non-potion materials whose vanilla parent is item/generated take the vanilla fallback
        // parent instead; potions keep item/generated.
        if (this.item.getType() != Material.POTION && this.item.getType() != Material.SPLASH_POTION && this.item.getType() != Material.LINGERING_POTION && this.vanillaModel.getParent().equals("item/generated")) {
            return this.vanillaModel.getFallbackParent();
        }
        return this.vanillaModel.getParent();
    }
}
