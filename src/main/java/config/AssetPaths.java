/*
 * Constant resource-pack locations: the names of the asset subfolders, and path prefixes for the
 * default font file, item models, blockstates, language files and atlases, plus an atlas prefix
 * without the leading assets folder.
 */
package config;

import java.util.Arrays;
import java.util.List;

public class AssetPaths {
    public static final List<String> ASSET_FOLDERS = Arrays.asList("atlases", "blockstates", "font", "lang", "models", "particles", "shaders", "texts", "textures");
    public static final String DEFAULT_FONT_PATH = "assets/minecraft/font/default.json";
    public static final String ITEM_MODEL_PATH = "assets/minecraft/models/item/";
    public static final String BLOCKSTATE_PATH = "assets/minecraft/blockstates/";
    public static final String LANG_PATH = "assets/minecraft/lang/";
    public static final String ATLAS_PATH = "assets/minecraft/atlases/";
    public static final String LEGACY_ATLAS_PATH = "minecraft/atlases/";
}
