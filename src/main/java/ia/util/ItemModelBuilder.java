package ia.util;

import com.google.gson.JsonObject;

import java.io.File;

/**
 * The model of an item whose model isn't generated from its textures: the item's own model file from the
 * contents, or, when it has none, an empty (invisible) one at its generated model path.
 */
public class ItemModelBuilder {
    final CustomItemStack item;

    public ItemModelBuilder(CustomItemStack item) {
        this.item = item;
    }

    public LoadedModel build() {
        if (item.hasCustomModel()) {
            String path = ResourcePackBuilder.toAssetPathWithSeparator(item.buildModelPath(false, true), AssetType.MODELS, "json");
            File file = PluginInstance.findFile(path);
            if (file == null) {
                Messages.logError("Model '" + path + "' not found for item " + item.getNamespacedID() + ". File: " + item.getHolder().getFilePath());
                return null;
            }
            try {
                return new ModelLoader(path).loadModel(JsonUtils.readJson(file));
            } catch (Throwable t) {
                Messages.logError("Malformed JSON model " + TextUtils.relativePath(file) + " of item " + item.getNamespacedID() + ": " + t.getMessage());
                return null;
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("parent", "minecraft:item/generated");
        JsonObject textures = new JsonObject();
        textures.addProperty("layer0", "minecraft:item/empty");
        json.add("textures", textures);
        return new LoadedModel("assets/" + item.getNamespace() + "/models/" + item.buildModelPath(true, false), json);
    }
}
