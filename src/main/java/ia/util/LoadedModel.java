package ia.util;

import com.google.gson.JsonObject;

import java.io.File;

/** A model of the pack: its path, its JSON and the textures it references. */
public class LoadedModel {
    public final String key;
    public final JsonObject json;
    public final AssetReferences assetRefs = new AssetReferences();

    public LoadedModel(String key, JsonObject json) {
        this.key = key;
        this.json = json;
    }

    /** A texture of the game itself ("minecraft:entity/..."), at its asset path. */
    public void addVanillaTexture(String assetPath, String texture) {
        assetRefs.add(new AssetReference(assetPath, texture));
    }

    /** A texture of the contents, at its file. */
    public void addFileTexture(File file, String texture) {
        assetRefs.add(new AssetReference(file, texture));
    }
}
