package dev.lone.itemsadder.api.FontImages;

import ia.util.FontImage;
import ia.util.PluginInstance;

/** A font image, by its namespaced id. */
public class FontImageWrapper {
    private final FontImage internal;

    public FontImageWrapper(String namespacedId) {
        this.internal = PluginInstance.getInstance().fontImages.images.get(namespacedId);
    }

    public FontImage getInternal() {
        return internal;
    }
}
