package ia.util;

import java.util.List;

/**
 * Loads the font images of the content files ("font_images:"), each given the next private use character,
 * writes them in place of their placeholders in the custom items' names and lore, then loads the HUDs
 * ("huds:") that draw them, which the players' HUD holders copy.
 */
public final class FontImageLoader {
    private FontImageLoader() {
    }

    public static void load(PluginInstance registry) {
        registry.fontImages.images.clear();
        char next = '\uE000';
        for (ConfigFile file : registry.configFiles.values()) {
            String namespace = PluginInstance.namespaceOf(file);
            List<String> ids = file.getKeys("font_images");
            if (ids == null) {
                continue;
            }
            for (String id : ids) {
                String key = "font_images." + id;
                String path = file.getString(key + ".path");
                if (path == null || next - '\uE000' >= registry.fontImages.capacity) {
                    Messages.logError("Font image '" + namespace + ":" + id + "' not loaded: " + (path == null ? "no 'path'" : "no character left") + " in file " + file.getRelativePath());
                    continue;
                }
                FontImage image = new FontImage(namespace, id, String.valueOf(next++), namespace + ":" + path,
                        PluginInstance.findFile("assets/" + namespace + "/textures/" + path),
                        file.getInt(key + ".scale_ratio", 9), file.getInt(key + ".y_position", 8), file.getString(key + ".permission"));
                registry.fontImages.images.put(image.getNamespacedID(), image);
            }
        }
        for (CustomItemStack item : registry.items.values()) {
            CustomItemStack.translate(item, FontImageRewriter::replaceFontImages);
        }
        HudLoader huds = new HudLoader(registry.plugin, registry);
        huds.loadHuds();
        registry.playerHuds.reload(huds.huds.values());
        Messages.logInfo("Loaded " + registry.fontImages.getCount() + " font images and " + huds.huds.size() + " HUDs");
    }
}
