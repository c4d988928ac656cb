/*
 * Assembles the providers array of a font JSON. The constructor fills two arrays: bundled
 * negative-space providers, and an optional custom list that is either one TrueType provider taken
 * from config or the bundled thin-font list. toJson then joins them in a fixed order on every
 * call: custom providers, then negative spaces, then one bitmap provider per font image. A load
 * failure is logged and leaves the affected array null, and toJson simply skips a null array.
 */
package ia.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import dev.lone.itemsadder.Main;

import java.util.Collection;
import java.util.Iterator;

public class FontProvidersBuilder {
    /**
     * Raw collection whose elements are cast to FontImage when bitmap providers are built; the
     * caller's collection is held by reference.
     */
    private final Collection fontImages;
    public JsonArray negativeSpaces;
    /**
     * Stays null when neither or both font options are enabled, or when the thin-font template
     * fails to load.
     */
    public JsonArray customFontProviders = null;

    public FontProvidersBuilder(Collection fontImages) {
        this.fontImages = fontImages;
        JsonResource.load("templates/negative_spaces.json", (json) -> {
            this.negativeSpaces = ((JsonResource) json).getJson().getAsJsonArray();
        }, (json) -> {
            Messages.logError("Unable to read negative_spaces.json file from the plugin Jar. Try to redownload the plugin. Error: " + ((JsonResource) json).getError());
        });
        // Enabling both options counts as a misconfiguration: an error is logged and no custom
        // providers are added.
        if (Main.config.getBoolean("resource-pack.custom-font.enabled") && Main.config.getBoolean("resource-pack.thin-font.enabled")) {
            Messages.logError("Please enable custom-font or thin-font, do no enable both. Check your config.yml");
        } else if (Main.config.getBoolean("resource-pack.custom-font.enabled")) {
            // Created before the try block, so a bad custom-font setting leaves an empty array
            // rather than null.
            this.customFontProviders = new JsonArray();

            try {
                JsonObject customFont = new JsonObject();
                customFont.addProperty("type", "ttf");
                customFont.addProperty("file", Main.config.getString("resource-pack.custom-font.name"));
                customFont.addProperty("oversample", Main.config.getFloat("resource-pack.custom-font.oversample", 2.0F));
                customFont.addProperty("size", Main.config.getFloat("resource-pack.custom-font.size", 11.0F));
                // The shift setting is JSON text parsed by Gson, defaulting to [0,0]; malformed
                // text ends up in the catch below.
                customFont.add("shift", JsonUtils.fromJson(Main.config.getString("resource-pack.custom-font.shift", "[0,0]"), JsonArray.class));
                this.customFontProviders.add(customFont);
            } catch (Throwable e) {
                Messages.logError("Misconfigured custom-font in config.yml", e);
            }
        } else if (Main.config.getBoolean("resource-pack.thin-font.enabled")) {
            JsonResource.load("templates/thin-font.json", (json) -> {
                this.customFontProviders = ((JsonResource) json).getJson().getAsJsonArray();
            }, (json) -> {
                Messages.logError("Error reading thin-font font plugin jar. Try to redownload the plugin. Error: " + ((JsonResource) json).getError());
            });
        }

    }

    public JsonObject toJson() {
        JsonObject font = new JsonObject();
        JsonArray fontProviders = new JsonArray();
        if (this.customFontProviders != null) {
            fontProviders.addAll(this.customFontProviders);
        }

        if (this.negativeSpaces != null) {
            fontProviders.addAll(this.negativeSpaces);
        }

        // addBitmapProviders appends to this same array and returns it, so the bitmap providers
        // always come last.
        font.add("providers", this.addBitmapProviders(fontProviders));
        return font;
    }

    private JsonArray addBitmapProviders(JsonArray providers) {
        Iterator iterator = this.fontImages.iterator();

        while (iterator.hasNext()) {
            FontImage fontImage = (FontImage) iterator.next();
            JsonObject bitmapElement = new JsonObject();
            bitmapElement.addProperty("file", fontImage.getPath());
            JsonArray bitmapArray = new JsonArray();
            bitmapArray.add(fontImage.getContent(false));
            bitmapElement.add("chars", bitmapArray);
            bitmapElement.addProperty("height", fontImage.getHeight());
            bitmapElement.addProperty("ascent", fontImage.getAscent());
            bitmapElement.addProperty("type", "bitmap");
            providers.add(bitmapElement);
        }

        return providers;
    }
}
