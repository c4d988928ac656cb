// Stand-in for the LibsDisguises plug-in: reads and writes disguises as text, "<type> helmet:<material> data:<key>=<value> ...".
package me.libraryaddict.disguise.utilities.parser;

import java.util.Map;

import me.libraryaddict.disguise.disguisetypes.Disguise;
import me.libraryaddict.disguise.disguisetypes.MobDisguise;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class DisguiseParser {
    public static String parseToString(Disguise disguise, boolean option1, boolean option2) {
        StringBuilder text = new StringBuilder(((MobDisguise) disguise).getType());
        ItemStack helmet = disguise.getWatcher().getHelmet();
        if (helmet != null) {
            text.append(" helmet:").append(helmet.getType().name());
        }
        for (Map.Entry<String, Object> data : disguise.getCustomData().entrySet()) {
            text.append(" data:").append(data.getKey()).append('=').append(data.getValue());
        }
        return text.toString();
    }

    public static Disguise parseDisguise(String disguise) {
        String[] parts = disguise.trim().split(" ");
        MobDisguise parsed = new MobDisguise(parts[0].toLowerCase());
        for (int i = 1; i < parts.length; i++) {
            if (parts[i].startsWith("helmet:")) {
                parsed.getWatcher().setHelmet(new ItemStack(Material.valueOf(parts[i].substring(7))));
            } else if (parts[i].startsWith("data:")) {
                String[] data = parts[i].substring(5).split("=", 2);
                parsed.addCustomData(data[0], data[1]);
            }
        }
        return parsed;
    }
}
