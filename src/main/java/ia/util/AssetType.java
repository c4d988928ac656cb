package ia.util;

/** A folder of a namespace's assets, as written in asset paths ("assets/namespace/textures/..."). */
public enum AssetType {
    TEXTURES("textures"),
    MODELS("models");

    public final String str;

    AssetType(String str) {
        this.str = str;
    }
}
