// Stand-in for the LibsDisguises plug-in: its internal helpers and the disguises it keeps.
package me.libraryaddict.disguise.utilities;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.google.gson.Gson;

import me.libraryaddict.disguise.disguisetypes.TargetedDisguise;

import org.bukkit.entity.Entity;

public class DisguiseUtilities {
    /** The entities whose disguises are saved on disk (ItemsAdder reads this field reflectively). */
    private static HashSet<UUID> savedDisguiseList = new HashSet<>();
    private static final Map<Entity, Set<TargetedDisguise>> disguises = new HashMap<>();

    public static Map<Entity, Set<TargetedDisguise>> getDisguises() {
        return disguises;
    }

    public static boolean isSavedDisguise(UUID entity) {
        return savedDisguiseList.contains(entity);
    }

    public static void resetPluginTimer() {
    }

    public static Gson getGson() {
        return null;
    }
}
