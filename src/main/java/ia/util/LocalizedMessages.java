/*
 * Looks up message strings in lang/<lang>.yml and falls back to lang/en.yml for keys the chosen
 * language lacks. get() then turns '&' color codes into chat colors.
 */
package ia.util;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class LocalizedMessages extends ConfigFile {
    ConfigFile fallbackBundle;

    public LocalizedMessages(Plugin plugin, String lang, boolean save) {
        super(plugin,true,"lang/" + lang + ".yml",save,true);

        loadFallback(lang);
    }

    private void loadFallback(String lang) {
        // For "en" the primary file is already English, so no fallback is loaded and
        // fallbackBundle stays null.
        if(!lang.equals("en")) {
            fallbackBundle = new ConfigFile(plugin, true,"lang/en.yml",true, true, false);
        }
    }

    /**
     * Checks the primary bundle first, then the English fallback. If neither has the key, it calls
     * onMissingKey and returns null.
     */
    public String translate(String key) {
        if(hasKey(key)) {
            return getString(key);
        }
        if(fallbackBundle != null) {
            if(fallbackBundle.hasKey(key)) return fallbackBundle.getString(key);
        }
        onMissingKey(key);
        return null;
    }

    public String get(String key) {
        String message = translate(key);
        // A missing key returns the key text itself instead of null.
        return message == null ? key : ChatColor.translateAlternateColorCodes('&', message);
    }

    public String getMessage(String key) {
        return get(key);
    }

    public String getStripped(String key) {
        return ChatColor.stripColor(get(key));
    }

    public String translateFor(String key, Player player) {
        return this.translate(key).replace("{player}",player.getName());
    }


}
