/*
 * Builds a language JSON object by merging every file the plugin finds under
 * minecraft/lang/<locale>.json, then lets callers add entries and read the result.
 */
package ia.util;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class LanguageFile {
	private JsonObject langData = new JsonObject();
	@SuppressWarnings("unchecked")
	public LanguageFile(String locale) {
		List<File> files = (List<File>) PluginInstance.findFiles("minecraft/lang/" + locale + ".json");
		for(File f:files) {
			try {
				// Each file is merged through a HashMap round trip, so a key in a later file
				// overwrites the same key from an earlier one. A file that fails to read or parse
				// is logged, and the data merged so far is kept.
				Map<Object,Object> map = JsonUtils.GSON.fromJson(JsonUtils.GSON.toJson(this.langData), HashMap.class);
				Map<Object,Object> map2 = JsonUtils.GSON.fromJson(FileUtils.readFileToString(f,StandardCharsets.UTF_8.toString()), HashMap.class);
				map.putAll(map2);
				this.langData = JsonUtils.GSON.fromJson(JsonUtils.GSON.toJson(map), JsonObject.class);
			}catch(Throwable ex) {
				Messages.logError("Error opening minecraft lang file "+f.getAbsolutePath()+". Please make sure it's valid.");
				ex.printStackTrace();
			}
		}
	}
	
	public void addEntry(String key, String value) {
		this.langData.addProperty(key, value);
	}
	
	public JsonObject getJson() {
		return this.langData;
	}
}
