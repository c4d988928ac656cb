// Stand-in for the server API (Bukkit): a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final Map<String, Object> map;

    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> loaded = new Yaml().load(stream);
        if (loaded == null || loaded.get("name") == null || loaded.get("main") == null) {
            throw new IllegalArgumentException("plugin.yml without name or main");
        }
        this.map = loaded;
    }

    public String getName() {
        return map.get("name").toString();
    }

    public String getMain() {
        return map.get("main").toString();
    }

    public String getVersion() {
        return String.valueOf(map.get("version"));
    }

    public List<String> getDepend() {
        return list("depend");
    }

    public List<String> getSoftDepend() {
        return list("softdepend");
    }

    public List<String> getLoadBefore() {
        return list("loadbefore");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Object commands = map.get("commands");
        if (!(commands instanceof Map)) {
            return Collections.emptyMap();
        }
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        ((Map<Object, Object>) commands).forEach((name, props) ->
                result.put(name.toString(), props instanceof Map ? (Map<String, Object>) props : Collections.emptyMap()));
        return result;
    }

    /** The default of each permission the plug-in declares: true, false, op or not op. */
    @SuppressWarnings("unchecked")
    public Map<String, String> getPermissionDefaults() {
        Object permissions = map.get("permissions");
        Map<String, String> result = new LinkedHashMap<>();
        if (permissions instanceof Map) {
            ((Map<Object, Object>) permissions).forEach((name, props) -> result.put(name.toString(),
                    props instanceof Map && ((Map<?, ?>) props).get("default") != null ? ((Map<?, ?>) props).get("default").toString() : "op"));
        }
        return result;
    }

    private List<String> list(String key) {
        Object value = map.get(key);
        List<String> result = new ArrayList<>();
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                result.add(o.toString());
            }
        } else if (value != null) {
            result.add(value.toString());
        }
        return result;
    }
}
