// Stand-in for the MMOItems plug-in: its main class, with its item API. Its items are those of its
// items.yml (<TYPE>: <ID>: {material, name, color}); an item it makes carries its type and id as tags.
package net.Indyuce.mmoitems;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import dev.lone.LoneLibs.nbt.nbtapi.NBTItem;

import net.Indyuce.mmoitems.api.Type;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class MMOItems extends JavaPlugin {
    public static MMOItems plugin;

    private final Map<String, Type> types = new HashMap<>();
    private YamlConfiguration items;

    public MMOItems() {
        plugin = this;
    }

    @Override
    public void onEnable() {
        items = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "items.yml"));
        for (String type : items.getKeys(false)) {
            types.put(type, new Type(type));
        }
    }

    public static String getTypeName(ItemStack item) {
        return new NBTItem(item).getString("MMOITEMS_ITEM_TYPE");
    }

    public static String getID(ItemStack item) {
        return new NBTItem(item).getString("MMOITEMS_ITEM_ID");
    }

    public Map<String, Type> getTypes() {
        return types;
    }

    /**
     * This builds only the material, display name and leather colour. MMOItems itself also applies
     * the item's stats and lore.
     */
    public ItemStack getItem(Type type, String id) {
        ConfigurationSection section = items.getConfigurationSection(type.getId() + "." + id);
        if (section == null) {
            return null;
        }
        ItemStack item = new ItemStack(Material.valueOf(section.getString("material")));
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(section.getString("name"));
        if (meta instanceof LeatherArmorMeta leather && section.getString("color") != null) {
            int rgb = Integer.parseInt(section.getString("color"), 16);
            leather.setColor(Color.fromRGB(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF));
        }
        item.setItemMeta(meta);
        NBTItem nbt = new NBTItem(item);
        nbt.setString("MMOITEMS_ITEM_TYPE", type.getId());
        nbt.setString("MMOITEMS_ITEM_ID", id);
        nbt.applyNBT(item);
        return item;
    }
}
