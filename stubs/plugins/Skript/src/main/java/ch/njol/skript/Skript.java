// Stand-in for the Skript plug-in: its main class, where add-ons and their syntax are registered.
package ch.njol.skript;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ch.njol.skript.lang.Condition;

import org.bukkit.plugin.java.JavaPlugin;

public class Skript extends JavaPlugin {
    private static final List<SkriptAddon> addons = new ArrayList<>();
    private static final Map<Class<? extends Condition>, String[]> conditions = new LinkedHashMap<>();

    public static SkriptAddon registerAddon(JavaPlugin plugin) {
        SkriptAddon addon = new SkriptAddon(plugin);
        addons.add(addon);
        return addon;
    }

    public static <E extends Condition> void registerCondition(Class<E> condition, String... patterns) {
        conditions.put(condition, patterns);
    }

    /** The registered conditions and their patterns, in registration order. */
    public static Map<Class<? extends Condition>, String[]> getConditions() {
        return Collections.unmodifiableMap(conditions);
    }
}
