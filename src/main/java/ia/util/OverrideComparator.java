/*
 * Orders model override entries by the custom_model_data in their predicate, in ascending order.
 */
package ia.util;

import com.google.gson.JsonObject;

import java.util.Comparator;

public class OverrideComparator implements Comparator {
    public int compareJson(JsonObject a, JsonObject b) {
        try {
            // Entries without custom_model_data sort as -100, ahead of real ids; any exception,
            // such as a missing predicate, is printed and the pair counts as equal.
            int aId = -100;
            int bId = -100;
            if (a.get("predicate").getAsJsonObject().has("custom_model_data")) {
                aId = a.get("predicate").getAsJsonObject().get("custom_model_data").getAsInt();
            }

            if (b.get("predicate").getAsJsonObject().has("custom_model_data")) {
                bId = b.get("predicate").getAsJsonObject().get("custom_model_data").getAsInt();
            }

            return Integer.compare(aId, bId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareJson((JsonObject) o1, (JsonObject) o2);
    }
}
