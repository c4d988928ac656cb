package ia.util;

import dev.lone.itemsadder.Core.OtherPlugins.enchants.AeWrapper;
import dev.lone.itemsadder.Core.OtherPlugins.mmoitems.MmoItemsHook;

import org.bukkit.Bukkit;

/**
 * What the items of the content ask of other plug-ins, once every item is built: the MMOItems item merged into
 * them ("mmoitems": type, id, info_section) and the AdvancedEnchantments enchants of their "enchants" list
 * ("name:level"; the others are vanilla ones).
 */
public final class IntegrationsLoader {
    private IntegrationsLoader() {
    }

    public static void load(PluginInstance registry) {
        // Checked once per load, not per item.
        boolean hasAe = Bukkit.getPluginManager().isPluginEnabled("AdvancedEnchantments");
        for (ConfigFile file : registry.configFiles.values()) {
            java.util.List<String> ids = file.getKeys("items");
            // Files without an items section are skipped.
            if (ids == null) {
                continue;
            }
            for (String id : ids) {
                String path = "items." + id;
                CustomItemStack item = registry.getCustomItem(PluginInstance.namespaceOf(file) + ":" + id);
                // Ids not registered as custom items are skipped.
                if (item == null) {
                    continue;
                }
                // Called for every item, with null type and id when the section is absent.
                MmoItemsHook.injectMmoItem(item, file.getString(path + ".mmoitems.type", null), file.getString(path + ".mmoitems.id", null),
                        file.getBoolean(path + ".mmoitems.info_section", false));
                if (!hasAe) {
                    continue;
                }
                for (String enchant : file.getStringList(path + ".enchants")) {
                    // "name:level" splits into two parts. "name" alone means level 1, and further
                    // parts are ignored.
                    String[] parts = enchant.split(":");
                    // Other names are left alone here.
                    if (AeWrapper.isCustomEnchant(parts[0])) {
                        int level;
                        try {
                            level = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
                        } catch (NumberFormatException e) {
                            Messages.logError("Enchant '" + enchant + "' of item '" + item.getNamespacedID() + "' not applied: invalid level in file " + file.getRelativePath());
                            continue;
                        }
                        String error = AeWrapper.applyEnchant(item, parts[0], level);
                        if (error != null) {
                            Messages.logError("Enchant '" + enchant + "' of item '" + item.getNamespacedID() + "' not applied: " + error + " in file " + file.getRelativePath());
                        }
                    }
                }
            }
        }
    }
}
