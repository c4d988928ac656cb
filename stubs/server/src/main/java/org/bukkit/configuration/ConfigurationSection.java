// Stand-in for the server API (Bukkit): a section of a configuration, whose values are read and
// written by dotted paths ("a.b.c").
package org.bukkit.configuration;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Nothing is held here: reads give null, zero, false or def and set does nothing, unlike Bukkit's
 * sections.
 */
public interface ConfigurationSection {
    /** The keys of this section; with deep, the paths of nested sections' keys too. */
    default Set<String> getKeys(boolean deep) {
        return Collections.emptySet();
    }

    default boolean contains(String path) {
        return false;
    }

    default boolean isSet(String path) {
        return false;
    }

    default Object get(String path) {
        return null;
    }

    default Object get(String path, Object def) {
        return def;
    }

    /** Sets the value at the path; null removes it. */
    default void set(String path, Object value) {
    }

    default ConfigurationSection createSection(String path) {
        return null;
    }

    default boolean isConfigurationSection(String path) {
        return false;
    }

    default ConfigurationSection getConfigurationSection(String path) {
        return null;
    }

    default String getString(String path) {
        return null;
    }

    default String getString(String path, String def) {
        return def;
    }

    default int getInt(String path) {
        return 0;
    }

    default int getInt(String path, int def) {
        return def;
    }

    default double getDouble(String path) {
        return 0;
    }

    default double getDouble(String path, double def) {
        return def;
    }

    default boolean getBoolean(String path) {
        return false;
    }

    default boolean getBoolean(String path, boolean def) {
        return def;
    }

    default List<?> getList(String path) {
        return null;
    }

    default List<?> getList(String path, List<?> def) {
        return def;
    }

    default List<String> getStringList(String path) {
        return Collections.emptyList();
    }
}
