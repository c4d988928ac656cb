// Stand-in for net.minecraft 1.19.2 (Component): a chat text.
package net.minecraft.network.chat;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.lang.reflect.Type;
import net.minecraft.network.chat.contents.LiteralContents;

public interface IChatBaseComponent {
    default String getString() {
        return "";
    }

    /** Reads and writes chat texts as JSON (Adventure's server serializer finds it by reflection); the stand-in keeps a JSON text's plain text. */
    class ChatSerializer implements JsonDeserializer<IChatMutableComponent> {
        public static IChatMutableComponent a(String json) {
            return IChatMutableComponent.a(new LiteralContents(plain(JsonParser.parseString(json))));
        }

        public static String a(IChatBaseComponent component) {
            JsonObject json = new JsonObject();
            json.addProperty("text", component.getString());
            return json.toString();
        }

        @Override
        public IChatMutableComponent deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            return a(json.toString());
        }

        private static String plain(JsonElement json) {
            StringBuilder text = new StringBuilder();
            if (json.isJsonPrimitive()) {
                text.append(json.getAsString());
            } else if (json.isJsonArray()) {
                json.getAsJsonArray().forEach(part -> text.append(plain(part)));
            } else if (json.isJsonObject()) {
                JsonObject object = json.getAsJsonObject();
                if (object.has("text")) {
                    text.append(object.get("text").getAsString());
                }
                if (object.has("extra")) {
                    text.append(plain(object.get("extra")));
                }
            }
            return text.toString();
        }
    }
}
