/*
 * Reads the parent, display and textures entries of a model JSON loaded through JsonResource. Each
 * accessor assumes the root is an object, and getParent also assumes a parent entry exists.
 */
package ia.util;

import com.google.gson.JsonElement;

public class ModelDefinition extends JsonResource {

    public ModelDefinition(String sourcePath) {
        super(sourcePath);
    }

    public String getParent() {
        return json.getAsJsonObject().get("parent").getAsString();
    }

    public boolean hasDisplay() {
        return json.getAsJsonObject().has("display");
    }

    public JsonElement getDisplay() {
        return json.getAsJsonObject().get("display");
    }

    public JsonElement getTextures() {
        return json.getAsJsonObject().get("textures");
    }

    public boolean hasTextures() {
        return json.getAsJsonObject().has("textures");
    }

    /**
     * 0 when there is no textures entry.
     */
    public int getTextureCount() {
        if (!hasTextures()) return 0;
        return getTextures().getAsJsonObject().entrySet().size();
    }
}
