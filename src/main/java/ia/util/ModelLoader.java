/*
 * Turns a model JSON object into a LoadedModel and records the textures it uses. Each texture
 * value that is not a #reference is converted to a .png asset path. Vanilla keys outside item/ and
 * block/ are recorded as vanilla textures. Other keys are resolved to a file through
 * PluginInstance, and an error is logged when no file is found.
 */
package ia.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

public class ModelLoader {
    /**
     * Used as the LoadedModel's path and in error messages.
     */
    final String modelPath;

    public ModelLoader(String modelPath) {
        this.modelPath = modelPath;
    }

    public LoadedModel loadModel(JsonObject json) {
        LoadedModel model = new LoadedModel(this.modelPath, json);
        if (json.has("textures")) {
            Iterator iterator = ((JsonObject) json.getAsJsonObject("textures")).entrySet().iterator();

            while (true) {
                String texture;
                String assetPath;
                // Skip references to other texture keys ("#name")
                do {
                    if (!iterator.hasNext()) {
                        return model;
                    }

                    Map.Entry texturesEntrySet = (Map.Entry) iterator.next();
                    texture = ((JsonElement) texturesEntrySet.getValue()).getAsString();
                } while (texture.contains("#"));

                assetPath = ResourcePackBuilder.toAssetPathWithSeparator(texture, AssetType.TEXTURES, "png");
                // Vanilla textures under item/ or block/ are skipped and recorded nowhere.
                if (ResourcePackBuilder.isVanillaKey(texture)) {
                    if (!texture.contains("item/") && !texture.contains("block/")) {
                        model.addVanillaTexture(assetPath, texture);
                    }
                } else {
                    File texFile = PluginInstance.findFile(assetPath);
                    if (texFile != null) {
                        model.addFileTexture(texFile, texture);
                    } else {
                        // The missing texture is only logged; loading continues with the next
                        // entry and the model is still returned.
                        Messages.logError("PNG '" + texture + "' not found for model. File: " + this.modelPath);
                    }
                }
            }
        } else {
            return model;
        }
    }
}
