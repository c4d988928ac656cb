// Stand-in for the MythicMobs plug-in: the options of one line of a mob's config (key=value pairs).
package io.lumine.mythic.api.config;

public interface MythicLineConfig {
    default String getLine() {
        return null;
    }

    default String getString(String key) {
        return null;
    }

    default String getString(String[] keys) {
        return null;
    }

    default String getString(String[] keys, String def) {
        return def;
    }

    default boolean getBoolean(String key) {
        return false;
    }
}
