/*
 * Shared Gson instances, a JsonPath parser over Gson, and helpers that read typed values with
 * defaults, convert arrays to vectors or strings, read files and copy elements.
 */
package ia.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ia.sh.com.jayway.jsonpath.Configuration;
import ia.sh.com.jayway.jsonpath.DocumentContext;
import ia.sh.com.jayway.jsonpath.JsonPath;
import ia.sh.com.jayway.jsonpath.Option;
import ia.sh.com.jayway.jsonpath.ParseContext;
import ia.sh.com.jayway.jsonpath.spi.json.GsonJsonProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;

import lombok.SneakyThrows;

import org.apache.commons.io.FileUtils;

public class JsonUtils {
	
	/**
	 * Path queries evaluated through this configuration return lists even for single matches and
	 * suppress exceptions during evaluation.
	 */
	private static final Configuration CONFIG = Configuration.builder()
			.jsonProvider(new GsonJsonProvider())
			.options(Option.ALWAYS_RETURN_LIST, Option.SUPPRESS_EXCEPTIONS).build();
	public static final ParseContext JSON_PATH = JsonPath.using(CONFIG);
	
	/**
	 * HTML escaping is off, so characters such as < > & are written literally instead of as
	 * unicode escapes.
	 */
	public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	public static final Gson PRETTY_GSON = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();
	
	public static DocumentContext parseDocument(JsonElement json) {
		// The element is serialized to text and reparsed, so the document is independent of the
		// given JsonElement.
		return JSON_PATH.parse(json.toString());
	}
	
	public static ImmutableVec3F toVec3(JsonArray array) {
		// Expects at least three numeric entries; extra entries are ignored.
		return new ImmutableVec3F(array.get(0).getAsFloat(), array.get(1).getAsFloat(), array.get(2).getAsFloat());
	}

	public static ImmutableVec3F toScaledVec3(JsonArray array) {
		// Each component is divided by 16, so [8, 16, 32] becomes (0.5, 1, 2).
		return new ImmutableVec3F(array.get(0).getAsFloat() / 16, array.get(1).getAsFloat() / 16, array.get(2).getAsFloat() / 16);
	}
	
	public static String[] toStringArray(JsonArray jsonArray) {
		// A null array yields an empty result array.
		String[] result = new String[jsonArray != null ? jsonArray.size() : 0];
		if (jsonArray != null) {
			int a = 0;
			for (JsonElement e : jsonArray)
				result[a++] = e.getAsString();
		}
		return result;
	}
	
	public static boolean getBoolean(JsonObject json, String node) {
		return getBoolean(json, node, false);
	}
	
	public static boolean getBoolean(JsonObject json, String node, boolean ifNotExists) {
		// Only a missing key falls back to ifNotExists; a present key is converted with
		// getAsBoolean.
		if (!json.has(node)) return ifNotExists;
		return json.get(node).getAsBoolean();
	}

	public static String getString(JsonObject json, String node, String ifNotExists) {
		if (!json.has(node)) return ifNotExists;
		return json.get(node).getAsString();
	}
	
	public static double getDouble(JsonObject json, String node, double ifNotExists) {
		if (!json.has(node)) return ifNotExists;
		return json.get(node).getAsDouble();
	}
	
	public static JsonObject getObject(JsonObject from, String node, JsonObject ifNotExists) {
		if (from.has(node)) return from.get(node).getAsJsonObject();
		return ifNotExists;
	}


	@SneakyThrows
	public static JsonObject readJson(File file) {
		return GSON.fromJson(FileUtils.readFileToString(file, StandardCharsets.UTF_8.toString()), JsonObject.class);
	}

	public static JsonElement fromJson(String json, Class clazz) {
		return (JsonElement) GSON.fromJson(json, clazz);
	}

	public static String toJsonString(JsonObject object, boolean compile, boolean supplyCompile) {
		// supplyCompile picks the compact Gson, otherwise the pretty printer; compile then passes
		// the text through TextUtils.compile.
		String json = supplyCompile ? GSON.toJson(object) : PRETTY_GSON.toJson(object);

		return compile ? TextUtils.compile(json) : json;
	}

	public static JsonElement copyElement(JsonElement model) {
		Class clazz = model.getClass();
		// Deep copy made by serializing and parsing back into the element's runtime class, so
		// changes to the copy do not reach the model.
		JsonElement copy = (JsonElement) GSON.fromJson(model.toString(), clazz);
		return copy;
	}

	public static String toCompactJson(JsonObject object) {
		return GSON.toJson(object);
	}
}
