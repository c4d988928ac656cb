// Stand-in for LoneLibs' NBT-API: the NBT of an item stack, read from the stack's meta when created.
package dev.lone.LoneLibs.nbt.nbtapi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public class NBTItem extends NBTCompound {
    public NBTItem(ItemStack item) {
        super(readTags(item), null);
    }

    public boolean hasNBTData() {
        synchronized (lock) {
            return !tags.isEmpty();
        }
    }

    /** The tags the stack's meta stands for: display name and lore, custom model data, unbreakable, damage. */
    private static Map<String, Object> readTags(ItemStack item) {
        Map<String, Object> tags = new LinkedHashMap<>();
        ItemMeta meta = item == null ? null : item.getItemMeta();
        if (meta == null) {
            return tags;
        }
        Map<String, Object> display = new LinkedHashMap<>();
        if (meta.hasDisplayName()) {
            display.put("Name", meta.getDisplayName());
        }
        if (meta.hasLore() && meta.getLore() != null) {
            display.put("Lore", new ArrayList<>(meta.getLore()));
        }
        if (!display.isEmpty()) {
            tags.put("display", display);
        }
        if (meta.hasCustomModelData()) {
            tags.put("CustomModelData", meta.getCustomModelData());
        }
        if (meta.isUnbreakable()) {
            tags.put("Unbreakable", (byte) 1);
        }
        if (meta instanceof Damageable damageable && damageable.getDamage() != 0) {
            tags.put("Damage", damageable.getDamage());
        }
        return tags;
    }
}
