// Stand-in for the MythicMobs plug-in: a parsed skill or drop line, "name{key=value;key2=value2} argument".
package io.lumine.mythic.core.config;

import java.util.HashMap;
import java.util.Map;

import io.lumine.mythic.api.config.MythicLineConfig;

public class MythicLineConfigImpl implements MythicLineConfig {
    private final String line;
    private final String key;
    private final String argument;
    private final Map<String, String> options = new HashMap<>();

    public MythicLineConfigImpl(String line) {
        this.line = line.trim();
        int brace = this.line.indexOf('{');
        int end = this.line.lastIndexOf('}');
        int space = this.line.indexOf(' ');
        boolean hasOptions = brace >= 0 && (space < 0 || brace < space);
        this.key = this.line.substring(0, hasOptions ? brace : space < 0 ? this.line.length() : space);
        if (hasOptions) {
            for (String option : this.line.substring(brace + 1, end).split(";")) {
                int eq = option.indexOf('=');
                if (eq > 0) {
                    options.put(option.substring(0, eq).trim().toLowerCase(), option.substring(eq + 1).trim());
                }
            }
        }
        int rest = hasOptions ? end + 1 : space < 0 ? this.line.length() : space;
        this.argument = this.line.substring(rest).trim();
    }

    /** The mechanic or drop name. */
    public String getKey() {
        return key;
    }

    /** What follows the name and its options. */
    public String getArgument() {
        return argument;
    }

    @Override
    public String getLine() {
        return line;
    }

    @Override
    public String getString(String key) {
        return options.get(key.toLowerCase());
    }

    @Override
    public String getString(String[] keys) {
        return getString(keys, null);
    }

    @Override
    public String getString(String[] keys, String def) {
        for (String key : keys) {
            if (options.containsKey(key.toLowerCase())) {
                return options.get(key.toLowerCase());
            }
        }
        return def;
    }

    @Override
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(options.get(key.toLowerCase()));
    }
}
