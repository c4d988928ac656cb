package ia.util;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;

import org.apache.commons.io.FileUtils;

/**
 * The GUI JSON files of the contents, with their font image placeholders replaced, by their path in the
 * pack (the part after "resourcepack/").
 */
public class GuiFilesBuilder {
    final Collection<File> files;

    public GuiFilesBuilder(Collection<File> files) {
        this.files = files;
    }

    public HashMap<String, JsonObject> build() {
        HashMap<String, JsonObject> built = new HashMap<>();
        for (File file : files) {
            String path = file.getAbsolutePath().replace('\\', '/');
            int root = path.lastIndexOf("/resourcepack/");
            if (root < 0) {
                Messages.logError("GUI file outside of a resourcepack folder: " + TextUtils.relativePath(file));
                continue;
            }
            try {
                String text = FontImageReplacer.replaceFontImages(FileUtils.readFileToString(file, StandardCharsets.UTF_8));
                built.put(path.substring(root + "/resourcepack/".length()), JsonUtils.GSON.fromJson(text, JsonObject.class));
            } catch (Throwable t) {
                Messages.logError("Malformed GUI JSON file " + TextUtils.relativePath(file) + ": " + t.getMessage());
            }
        }
        return built;
    }
}
