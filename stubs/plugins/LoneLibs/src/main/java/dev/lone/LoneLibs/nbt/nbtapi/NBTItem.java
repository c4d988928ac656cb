// Stand-in for LoneLibs' NBT-API: the NBT of an item stack, read from the stack when created. The tags the
// stack's meta stands for live in the meta; the others (a plug-in's own tags) are kept per stack while the
// server runs. Changes reach the stack through applyNBT.
package dev.lone.LoneLibs.nbt.nbtapi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.common.collect.MapMaker;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public class NBTItem extends NBTCompound {
    /** The tags of each stack that its meta doesn't hold (all of them for a stack without meta), by identity. */
    private static final Map<ItemStack, Map<String, Object>> STACK_TAGS = new MapMaker().weakKeys().makeMap();

    public NBTItem(ItemStack item) {
        super(readTags(item), null);
    }

    public boolean hasNBTData() {
        synchronized (lock) {
            return !tags.isEmpty();
        }
    }

    /** Writes these tags to the stack, replacing the NBT it had. */
    @SuppressWarnings("unchecked")
    public void applyNBT(ItemStack item) {
        Map<String, Object> rest;
        synchronized (lock) {
            rest = copy(tags);
        }
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            Map<String, Object> display = rest.get("display") instanceof Map ? (Map<String, Object>) rest.get("display") : new LinkedHashMap<>();
            Object name = display.remove("Name");
            Object lore = display.remove("Lore");
            if (display.isEmpty()) {
                rest.remove("display");
            }
            meta.setDisplayName(name instanceof String ? (String) name : null);
            List<String> lines = new ArrayList<>();
            if (lore instanceof List) {
                for (Object line : (List<?>) lore) {
                    lines.add(String.valueOf(line));
                }
            }
            meta.setLore(lines.isEmpty() ? null : lines);
            Object customModelData = rest.remove("CustomModelData");
            meta.setCustomModelData(customModelData instanceof Number ? ((Number) customModelData).intValue() : null);
            Object unbreakable = rest.remove("Unbreakable");
            meta.setUnbreakable(unbreakable instanceof Number && ((Number) unbreakable).byteValue() != 0);
            if (meta instanceof Damageable damageable) {
                Object damage = rest.remove("Damage");
                damageable.setDamage(damage instanceof Number ? ((Number) damage).intValue() : 0);
            }
        }
        if (rest.isEmpty()) {
            STACK_TAGS.remove(item);
        } else {
            STACK_TAGS.put(item, rest);
        }
        if (meta != null) {
            item.setItemMeta(meta);
        }
    }

    /** The stack an item compound ({id: "minecraft:stone", Count: 1b, tag: {...}}) stands for, or null for an unknown id. */
    public static ItemStack convertNBTtoItem(NBTCompound compound) {
        String id = compound.getString("id");
        Material material = id == null ? null : Material.getMaterial(id.replace("minecraft:", "").toUpperCase(Locale.ROOT));
        if (material == null) {
            return null;
        }
        int count = compound.hasKey("Count") ? compound.getInteger("Count") : 1;
        ItemStack item = new ItemStack(material, Math.max(count, 1));
        NBTCompound tag = compound.getCompound("tag");
        if (tag != null) {
            NBTItem nbt = new NBTItem(item);
            nbt.mergeCompound(tag);
            nbt.applyNBT(item);
        }
        return item;
    }

    /** The tags the stack's meta stands for (display name and lore, custom model data, unbreakable, damage), then the stack's own. */
    private static Map<String, Object> readTags(ItemStack item) {
        Map<String, Object> tags = new LinkedHashMap<>();
        if (item == null) {
            return tags;
        }
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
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
        }
        Map<String, Object> own = STACK_TAGS.get(item);
        if (own != null) {
            NBTCompound.merge(tags, copy(own));
        }
        return tags;
    }
}
