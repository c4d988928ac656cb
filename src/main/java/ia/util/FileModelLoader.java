/*
 * Reads a model JSON file and passes it to the inherited loadModel, with the file's absolute path
 * as the model path; any failure is logged and returns null instead of propagating.
 */
package ia.util;

import com.google.gson.JsonObject;

import java.io.File;

public class FileModelLoader extends ModelLoader {
    private final File file;

    public FileModelLoader(File file) {
        super(file.getAbsolutePath());
        this.file = file;
    }

    public LoadedModel load() {
        try {
            JsonObject json = JsonUtils.readJson(this.file);
            return this.loadModel(json);
        } catch (Throwable e) {
            Messages.logError("Failed to validate model: " + TextUtils.displayPath(this.file));
            Messages.logError(e.getMessage());
            return null;
        }
    }
}
