package ia.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffectType;

/**
 * A YAML file of the plug-in. Values missing from the file are read from the copy shipped in the jar
 * (when there is one), and a key missing from both can be reported.
 */
public class ConfigFile {
    protected final Plugin plugin;
    private final File file;
    private final boolean warnMissingKeys;
    private YamlConfiguration config;
    private YamlConfiguration defaults;

    public ConfigFile(Plugin plugin, boolean inDataFolder, String path, boolean saveDefault, boolean useJarDefaults) {
        this(plugin, inDataFolder, path, saveDefault, useJarDefaults, true);
    }

    /**
     * @param inDataFolder    the path is relative to the plug-in's data folder, else to the server folder
     * @param saveDefault     the jar's copy is written to disk when the file doesn't exist yet
     * @param useJarDefaults  values missing from the file are read from the jar's copy
     * @param warnMissingKeys a key missing from both is logged
     */
    public ConfigFile(Plugin plugin, boolean inDataFolder, String path, boolean saveDefault, boolean useJarDefaults, boolean warnMissingKeys) {
        this.plugin = plugin;
        this.file = new File(inDataFolder ? plugin.getDataFolder() : plugin.getServer().getWorldContainer(), path);
        this.warnMissingKeys = warnMissingKeys;
        if (saveDefault && !file.exists()) {
            try (InputStream in = plugin.getResource(path.replace('\\', '/'))) {
                if (in != null) {
                    file.getParentFile().mkdirs();
                    Files.copy(in, file.toPath());
                }
            } catch (IOException e) {
                Messages.logError("Failed to save default file " + path, e);
            }
        }
        if (useJarDefaults) {
            try (InputStream in = plugin.getResource(path.replace('\\', '/'))) {
                if (in != null) {
                    defaults = YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
            } catch (IOException ignored) {
            }
        }
        config = YamlConfiguration.loadConfiguration(file);
    }

    private Object value(String path) {
        Object value = config.get(path);
        if (value == null && defaults != null) {
            value = defaults.get(path);
        }
        return value;
    }

    public boolean hasKey(String path) {
        return config.contains(path);
    }

    public boolean contains(String path) {
        return value(path) != null;
    }

    protected void onMissingKey(String path) {
        if (warnMissingKeys) {
            Messages.logWarning("Missing key '" + path + "' in file " + getRelativePath());
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String path, T def) {
        Object value = value(path);
        return value == null ? def : (T) value;
    }

    /** The value as written, without colours applied. */
    public String getRaw(String path) {
        Object value = value(path);
        return value == null ? null : value.toString();
    }

    public String getString(String path) {
        Object value = value(path);
        if (value == null) {
            onMissingKey(path);
            return null;
        }
        return value.toString();
    }

    public String getString(String path, String def) {
        Object value = value(path);
        return value == null ? def : value.toString();
    }

    public String getStringOrDefault(String path, String def) {
        return getString(path, def);
    }

    public String getColoredString(String path) {
        String value = getString(path);
        return value == null ? null : ChatColor.translateAlternateColorCodes('&', value);
    }

    public String getFormattedString(String path, String def) {
        return ChatColor.translateAlternateColorCodes('&', getString(path, def));
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = value(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public boolean getBooleanOrDefault(String path, Boolean def) {
        return getBoolean(path, def);
    }

    public boolean isEnabled(String path) {
        return getBoolean(path, false);
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }

    public int getInt(String path, int def) {
        Object value = value(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public int getIntOr(String path, int def) {
        return getInt(path, def);
    }

    public int getIntOrDefault(String path, int def) {
        return getInt(path, def);
    }

    public int getCount(String path) {
        return getInt(path, 0);
    }

    public float getFloat(String path) {
        return getFloat(path, 0);
    }

    public float getFloat(String path, float def) {
        Object value = value(path);
        return value instanceof Number ? ((Number) value).floatValue() : def;
    }

    public List<String> getStringList(String path) {
        Object value = value(path);
        List<String> list = new ArrayList<>();
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                list.add(String.valueOf(o));
            }
        }
        return list;
    }

    public ConfigurationSection getSection(String path) {
        ConfigurationSection section = config.getConfigurationSection(path);
        if (section == null && defaults != null) {
            section = defaults.getConfigurationSection(path);
        }
        return section;
    }

    /** The keys of the section at path, or null if there is none. */
    public List<String> getKeys(String path) {
        ConfigurationSection section = getSection(path);
        return section == null ? null : new ArrayList<>(section.getKeys(false));
    }

    public List<String> getList(String path) {
        return getKeys(path);
    }

    public PotionEffectType getPotionEffectType(String path) {
        String name = getString(path);
        return name == null ? null : PotionEffectType.getByName(name.toUpperCase());
    }

    public void set(String path, Object value) {
        config.set(path, value);
    }

    public void remove(String path) {
        config.set(path, null);
    }

    public void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            Messages.logError("Failed to save " + getRelativePath(), e);
        }
    }

    public String getFileName() {
        return file.getName();
    }

    public String getName() {
        String name = file.getName();
        return name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    /** The file's path relative to the plug-in's data folder. */
    public String getRelativePath() {
        return plugin.getDataFolder().toPath().relativize(file.toPath()).toString().replace('\\', '/');
    }

    public String getFilePath() {
        return getRelativePath();
    }

    public String getPath() {
        return getRelativePath();
    }
}
