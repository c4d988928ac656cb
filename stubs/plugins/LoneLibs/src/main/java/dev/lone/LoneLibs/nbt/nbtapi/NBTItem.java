// Stand-in for LoneLibs' NBT-API: the NBT of an item stack, read from the stack when created. As the real
// NBT-API reaches the server's internals, it reaches the stand-in server's item meta by reflection: the
// tags the meta has fields for (display name and lore as JSON, custom model data, unbreakable, damage,
// leather and potion colour, crossbow charge, book pages) and the others, which the meta keeps as they are and copies with the
// stack. Changes reach the stack through applyNBT.
package dev.lone.LoneLibs.nbt.nbtapi;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.CrossbowMeta;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;

public class NBTItem extends NBTCompound {
    public NBTItem(ItemStack item) {
        super(readTags(item), null);
    }

    public boolean hasNBTData() {
        synchronized (lock) {
            return !tags.isEmpty();
        }
    }

    /** Writes these tags to the stack, replacing the NBT it had (a stack of air holds none). */
    @SuppressWarnings("unchecked")
    public void applyNBT(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            return;
        }
        Map<String, Object> rest;
        synchronized (lock) {
            rest = copy(tags);
        }
        Map<String, Object> display = rest.get("display") instanceof Map ? (Map<String, Object>) rest.get("display") : new LinkedHashMap<>();
        Object name = display.remove("Name");
        Object lore = display.remove("Lore");
        Object color = meta instanceof LeatherArmorMeta ? display.remove("color") : meta instanceof PotionMeta ? rest.remove("CustomPotionColor") : null;
        if (display.isEmpty()) {
            rest.remove("display");
        }
        List<String> lines = new ArrayList<>();
        if (lore instanceof List) {
            for (Object line : (List<?>) lore) {
                lines.add(String.valueOf(line));
            }
        }
        if (!setField(meta, "displayName", name instanceof String ? name : null)) {
            meta.setDisplayName(name instanceof String ? (String) name : null);
        }
        if (!setField(meta, "lore", lines.isEmpty() ? null : lines)) {
            meta.setLore(lines.isEmpty() ? null : lines);
        }
        Object customModelData = rest.remove("CustomModelData");
        meta.setCustomModelData(customModelData instanceof Number ? ((Number) customModelData).intValue() : null);
        Object unbreakable = rest.remove("Unbreakable");
        meta.setUnbreakable(unbreakable instanceof Number && ((Number) unbreakable).byteValue() != 0);
        if (meta instanceof Damageable damageable) {
            Object damage = rest.remove("Damage");
            damageable.setDamage(damage instanceof Number ? ((Number) damage).intValue() : 0);
        }
        if (meta instanceof LeatherArmorMeta || meta instanceof PotionMeta) {
            int rgb = color instanceof Number number ? number.intValue() : 0;
            setField(meta, "color", color instanceof Number ? Color.fromRGB(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF) : null);
        }
        if (meta instanceof CrossbowMeta) {
            Object charged = rest.remove("Charged");
            setField(meta, "charged", charged instanceof Number && ((Number) charged).byteValue() != 0);
        }
        if (meta instanceof BookMeta) {
            Object pages = rest.remove("pages");
            List<String> texts = new ArrayList<>();
            if (pages instanceof List) {
                for (Object page : (List<?>) pages) {
                    texts.add(String.valueOf(page));
                }
            }
            setField(meta, "pages", texts);
        }
        setField(meta, "unhandled", rest);
        item.setItemMeta(meta);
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

    /** The tags the stack's meta stands for, then those it keeps unhandled. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> readTags(ItemStack item) {
        Map<String, Object> tags = new LinkedHashMap<>();
        ItemMeta meta = item == null ? null : item.getItemMeta();
        if (meta == null) {
            return tags;
        }
        Map<String, Object> display = new LinkedHashMap<>();
        Object name = getField(meta, "displayName");
        if (name != null) {
            display.put("Name", name);
        }
        Object lore = getField(meta, "lore");
        if (lore instanceof List && !((List<?>) lore).isEmpty()) {
            display.put("Lore", new ArrayList<>((List<?>) lore));
        }
        Object color = getField(meta, "color");
        if (color instanceof Color) {
            int rgb = (Integer) getField(color, "red") << 16 | (Integer) getField(color, "green") << 8 | (Integer) getField(color, "blue");
            if (meta instanceof LeatherArmorMeta) {
                display.put("color", rgb);
            } else if (meta instanceof PotionMeta) {
                tags.put("CustomPotionColor", rgb);
            }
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
        if (meta instanceof CrossbowMeta && Boolean.TRUE.equals(getField(meta, "charged"))) {
            tags.put("Charged", (byte) 1);
        }
        if (meta instanceof BookMeta book && !book.getPages().isEmpty()) {
            tags.put("pages", book.getPages());
        }
        Object unhandled = getField(meta, "unhandled");
        if (unhandled instanceof Map) {
            NBTCompound.merge(tags, copy((Map<String, Object>) unhandled));
        }
        return tags;
    }

    private static Field field(Object meta, String name) {
        for (Class<?> c = meta.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static Object getField(Object meta, String name) {
        Field field = field(meta, name);
        try {
            return field == null ? null : field.get(meta);
        } catch (IllegalAccessException e) {
            throw new NbtApiException("Can't read the item meta's " + name);
        }
    }

    /** Sets a field of the server's meta; false if the meta has none of that name. */
    private static boolean setField(Object meta, String name, Object value) {
        Field field = field(meta, name);
        if (field == null) {
            return false;
        }
        try {
            field.set(meta, value);
            return true;
        } catch (IllegalAccessException e) {
            throw new NbtApiException("Can't write the item meta's " + name);
        }
    }
}
