/*
 * Reads a JSON file bundled in the plugin jar into a Gson tree and records any failure in error
 * instead of throwing. Callers check hasError, or use load so that a success or error callback
 * receives the instance.
 */
package ia.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dev.lone.itemsadder.Main;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

public class JsonResource {
    protected String path;
    protected JsonElement json;

    private Exception error = null;

    public JsonResource(String sourcePath) {
        InputStream stream = Main.getInstance().getResource(sourcePath);
        // A missing resource sets error and leaves path and json null.
        if (stream == null) {
            error = new IOException("OriginalAsset: No vanilla model file: '" + sourcePath + "'");
            return;
        }
        try {
            path = sourcePath;

            final InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);

            char[] chars = new char[4096];
            StringBuilder buffer = new StringBuilder();
            int read;
            // Reads in 4096-character chunks until read reports the end of the stream.
            while ((read = reader.read(chars)) > 0) {
                buffer.append(chars, 0, read);
            }
            final String content = buffer.toString();
            // Empty content parses to null, which leaves json null with no error recorded.
            json = JsonUtils.GSON.fromJson(content, JsonElement.class);
        } catch (Exception ex) {
            // Read failures and parse failures alike are kept rather than thrown.
            error = ex;
        }
    }

    public static void load(String sourcePath, Consumer onSuccess, Consumer onError) {
        JsonResource jp = new JsonResource(sourcePath);
        if (jp.hasError()) onError.accept(jp);
        else onSuccess.accept(jp);
    }

    public String getPath() {
        return path;
    }

    public boolean hasError() {
        return error != null;
    }

    public Exception getError() {
        return error;
    }

    public JsonElement getJson() {
        return json;
    }

    /**
     * Throws if json is null or not an object.
     */
    public JsonObject getJsonObject() {
        return json.getAsJsonObject();
    }

    public JsonElement get(String key) {
        return getJsonObject().get(key);
    }

    public JsonArray getArray(String key) {
        return get(key).getAsJsonArray();
    }

    /**
     * Deep copy made by serializing and reparsing, so changes to the copy never touch json.
     */
    public JsonObject copyObject() {
        return JsonUtils.GSON.fromJson(this.json.toString(), JsonObject.class);
    }

    public JsonArray copyArray() {
        return JsonUtils.GSON.fromJson(this.json.toString(), JsonArray.class);
    }
}
