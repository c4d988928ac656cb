/*
 * Builds the vanilla item model for one material, with extra overrides that send each custom
 * item's custom_model_data to its own model. The constructor copies the vanilla model and asks
 * createOverrides for each custom item. It then removes existing overrides whose custom_model_data
 * one of those items claims, and appends the new ones. createOverrides emits a plain
 * custom_model_data override plus one copy of each vanilla override tagged with the same id. Each
 * copy points at a suffixed variant model of the kind ModelJsonBuilder writes. Static helpers give
 * material-based paths and sort overrides by id.
 */
package ia.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Material;

public class VanillaOverrideModel {
    /**
     * Stays null when the material's vanilla model cannot be read, so getModel then returns null.
     */
    private JsonObject model;
    private final Material material;

    public VanillaOverrideModel(Material material, List<CustomItemStack> customModels) {
        this.material = material;
        VanillaModel vanillaModel = new VanillaModel(material);
        if (vanillaModel.hasError()) {
            Messages.logError("Error reading vanilla model for material " + material + ", skip: " + vanillaModel.getError());
            Messages.logError("Choose another material, " + material + " is not supported for these items: " + PluginInstance.joinLimited(customModels, 5, "...and more"));
        } else {
            this.model = vanillaModel.copyObject();
            JsonArray vanillaOverrides = new JsonArray();
            // Raw list of the custom_model_data values being added, used to find existing
            // overrides they replace.
            List models = new ArrayList();
            for (CustomItemStack customModel : customModels) {
                vanillaOverrides.addAll(this.createOverrides(customModel));
                models.add(customModel.getCustomModelData());
            }

            if (!this.model.has("overrides")) {
                this.model.add("overrides", vanillaOverrides);
            } else {
                Iterator iterator = this.model.getAsJsonArray("overrides").iterator();
                while (iterator.hasNext()) {
                    JsonElement element = (JsonElement) iterator.next();
                    try {
                        // Overrides without a predicate or a custom_model_data entry throw
                        // NullPointerException here and are kept.
                        if (models.contains(element.getAsJsonObject().get("predicate").getAsJsonObject().get("custom_model_data").getAsInt())) {
                            iterator.remove();
                        }
                    } catch (NullPointerException ignored) {
                    }
                }

                // New overrides are appended after the surviving ones.
                this.model.getAsJsonArray("overrides").addAll(vanillaOverrides);
            }
        }
    }

    JsonArray createOverrides(CustomItemStack customModel) {
        JsonArray vanillaOverrides = new JsonArray();
        // The vanilla model is read again for each custom item; its predicate objects are edited
        // below and placed into the emitted overrides.
        JsonObject material = (new VanillaModel(this.material)).copyObject();
        JsonObject vanillaOverride = new JsonObject();
        JsonObject predicateJson = new JsonObject();
        predicateJson.addProperty("custom_model_data", customModel.getCustomModelData());
        vanillaOverride.add("predicate", predicateJson);
        // Invisible items that have their own model point at that model's path; all others point
        // at the generated ia_auto_gen/<id> model.
        if (!customModel.isVisible() && customModel.hasCustomModel()) {
            vanillaOverride.addProperty("model", customModel.buildModelPath(false, true));
        } else {
            vanillaOverride.addProperty("model", customModel.getNamespace() + ":ia_auto_gen/" + customModel.getId());
        }

        vanillaOverrides.add(vanillaOverride);
        if (material.has("overrides")) {
            // Copy each vanilla override with this item's custom_model_data, pointing at the matching variant model
            Iterator iterator = material.getAsJsonArray("overrides").iterator();

            // For example, a bow predicate {pulling:1, pull:0.65} becomes {pulling:1, pull:0.65,
            // custom_model_data:N} with suffix _1.
            while (iterator.hasNext()) {
                JsonElement json = (JsonElement) iterator.next();
                vanillaOverride = new JsonObject();
                // The vanilla predicate object itself receives custom_model_data and is reused,
                // not rebuilt.
                JsonObject vanillaPredicate = json.getAsJsonObject().get("predicate").getAsJsonObject();
                vanillaPredicate.addProperty("custom_model_data", customModel.getCustomModelData());
                vanillaOverride.add("predicate", vanillaPredicate);
                // Suffix of the variant model this override targets; empty means the base model.
                String vanillaOverrideHash = "";
                // Each known predicate maps to a suffix that ModelJsonBuilder also generates; a
                // predicate lacking the material's state key gets that key added with a neutral
                // value (0, or 1.0E-7 for bundles) and keeps the base model.
                switch (this.material) {
                    case SHIELD:
                        if (vanillaPredicate.has("blocking")) {
                            vanillaOverrideHash = "_blocking";
                        } else {
                            vanillaPredicate.addProperty("blocking", 0);
                        }
                        break;

                    case BOW:
                        // Pulling alone gives _0, pull 0.65 gives _1 and pull 0.9 gives _2; pull
                        // is compared as text, so any other value leaves the suffix empty.
                        if (vanillaPredicate.has("pulling")) {
                            if (vanillaPredicate.has("pull")) {
                                if (vanillaPredicate.get("pull").getAsString().equals("0.65")) {
                                    vanillaOverrideHash = "_1";
                                } else if (vanillaPredicate.get("pull").getAsString().equals("0.9")) {
                                    vanillaOverrideHash = "_2";
                                }
                            } else {
                                vanillaOverrideHash = "_0";
                            }
                        } else {
                            vanillaPredicate.addProperty("pulling", 0);
                        }
                        break;

                    case CROSSBOW:
                        if (vanillaPredicate.has("pulling")) {
                            if (vanillaPredicate.has("pull")) {
                                // Crossbow pull text 0.58 and 1.0 give _1 and _2; firework or
                                // charged equal to 1 give _firework or _charged.
                                if (vanillaPredicate.get("pull").getAsString().equals("0.58")) {
                                    vanillaOverrideHash = "_1";
                                } else if (vanillaPredicate.get("pull").getAsString().equals("1.0")) {
                                    vanillaOverrideHash = "_2";
                                }
                            } else {
                                vanillaOverrideHash = "_0";
                            }
                        } else if (vanillaPredicate.has("firework")) {
                            if (vanillaPredicate.get("firework").getAsInt() == 1) {
                                vanillaOverrideHash = "_firework";
                            }
                        } else if (vanillaPredicate.has("charged")) {
                            if (vanillaPredicate.get("charged").getAsInt() == 1) {
                                vanillaOverrideHash = "_charged";
                            }
                        } else {
                            vanillaPredicate.addProperty("pulling", 0);
                        }
                        break;

                    case FISHING_ROD:
                        if (vanillaPredicate.has("cast")) {
                            if (vanillaPredicate.get("cast").getAsInt() == 1) {
                                vanillaOverrideHash = "_cast";
                            }
                        } else {
                            vanillaPredicate.addProperty("cast", 0);
                        }
                        break;

                    default:
                        // Bundle is matched by name, as in ModelJsonBuilder; a filled predicate
                        // gives _filled.
                        if (this.material.toString().equals("BUNDLE")) {
                            if (vanillaPredicate.has("filled")) {
                                vanillaOverrideHash = "_filled";
                            } else {
                                vanillaPredicate.addProperty("filled", 1.0E-7);
                            }
                        }
                }

                // The target is chosen as for the base override but built from getModelPath plus
                // the suffix, e.g. id sword with suffix _1 gives <namespace>:ia_auto_gen/sword_1.
                if (!customModel.isVisible() && customModel.hasCustomModel()) {
                    vanillaOverride.addProperty("model", customModel.getNamespace() + ":" + customModel.getModelPath() + vanillaOverrideHash);
                } else {
                    vanillaOverride.addProperty("model", customModel.getNamespace() + ":ia_auto_gen/" + customModel.getId() + vanillaOverrideHash);
                }

                vanillaOverrides.add(vanillaOverride);
            }
        }

        return vanillaOverrides;
    }

    /**
     * Lower-case material name, e.g. BOW gives bow, or bow.json with the extension.
     */
    public String getModelPath(boolean addJsonExtension) {
        return getMaterialName(this.material) + (addJsonExtension ? ".json" : "");
    }

    public String getDefaultModelPath() {
        return this.getModelPath(false);
    }

    public static String getMaterialName(Material material) {
        return material.toString().toLowerCase();
    }

    /**
     * For example, CROSSBOW gives item/crossbow.
     */
    public static String getItemModelPath(Material material) {
        return "item/" + getMaterialName(material);
    }

    public static String getParentPath(Material material) {
        // Reads the vanilla model again on every call.
        return (new VanillaModel(material)).getParent();
    }

    public JsonObject getModel() {
        return this.model;
    }

    /**
     * Returns a new sorted array without changing the model; the model needs an overrides array of
     * JSON objects, or the lookup or cast fails. Gson's toJsonTree rebuilds the array from the
     * sorted list.
     */
    public static JsonArray sortOverrides(JsonObject modelJsonObject) {
        JsonArray overrides = modelJsonObject.getAsJsonArray("overrides");
        List list = new ArrayList();
        for (int i = 0; i < overrides.size(); ++i) {
            list.add((JsonObject) overrides.get(i));
        }
        list.sort(new OverrideComparator());
        return JsonUtils.GSON.toJsonTree(list).getAsJsonArray();
    }

    public static void sortOverridesInPlace(JsonObject modelJsonObject) {
        // Replaces the overrides member with the sorted array.
        modelJsonObject.add("overrides", sortOverrides(modelJsonObject));
    }
}
