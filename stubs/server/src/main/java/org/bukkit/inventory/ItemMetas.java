// Stand-in for the server API (Bukkit): the item data that ItemStack hands out, one kind per kind of
// item (not part of the API: ItemStack's own implementation). As the server's metas do, it keeps the
// display name and lore as JSON text and the tags it has no field for ("unhandled", a plug-in's own
// tags) as they were read, and copies them with the meta; the NBT-API stand-in reaches them.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.CrossbowMeta;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

final class ItemMetas {
    private ItemMetas() {
    }

    /** The empty data of a new stack of this type, or null for air. */
    static ItemMeta forType(Material type) {
        if (type == null || type.isAir()) {
            return null;
        }
        if (type.name().startsWith("LEATHER_")) {
            return new Leather();
        }
        if (type == Material.POTION || type == Material.SPLASH_POTION || type == Material.LINGERING_POTION) {
            return new Potion();
        }
        if (type == Material.FILLED_MAP) {
            return new MapItem();
        }
        if (type == Material.CROSSBOW) {
            return new Crossbow();
        }
        if (type == Material.WRITABLE_BOOK || type == Material.WRITTEN_BOOK) {
            return new Book();
        }
        return new Plain();
    }

    /** A copy that changes independently of meta; metas of other kinds are handed on as they are. */
    static ItemMeta copy(ItemMeta meta) {
        return meta instanceof Plain plain ? plain.copy() : meta;
    }

    private static String toJson(String legacy) {
        return legacy == null ? null : GsonComponentSerializer.gson().serialize(LegacyComponentSerializer.legacySection().deserialize(legacy));
    }

    private static String toLegacy(String json) {
        return LegacyComponentSerializer.legacySection().serialize(GsonComponentSerializer.gson().deserialize(json));
    }

    /** A deep copy of a tag tree (nested maps are compounds, lists are lists). */
    @SuppressWarnings("unchecked")
    static Object copyTag(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            ((Map<String, Object>) value).forEach((k, v) -> copy.put(k, copyTag(v)));
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            ((List<Object>) value).forEach(v -> copy.add(copyTag(v)));
            return copy;
        }
        return value;
    }

    static class Plain implements Damageable, Cloneable {
        /** the display name and the lore lines as JSON text */
        String displayName;
        List<String> lore;
        /** the tags this meta has no field for, as they were read */
        Map<String, Object> unhandled = new LinkedHashMap<>();
        Integer customModelData;
        Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
        Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
        boolean unbreakable;
        int damage;
        Multimap<Attribute, AttributeModifier> attributes = LinkedHashMultimap.create();

        @SuppressWarnings("unchecked")
        Plain copy() {
            try {
                Plain copy = (Plain) super.clone();
                copy.lore = lore == null ? null : new ArrayList<>(lore);
                copy.enchants = new LinkedHashMap<>(enchants);
                copy.flags = flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : EnumSet.copyOf(flags);
                copy.attributes = LinkedHashMultimap.create(attributes);
                copy.unhandled = (Map<String, Object>) copyTag(unhandled);
                return copy;
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public boolean hasDisplayName() {
            return displayName != null;
        }

        @Override
        public String getDisplayName() {
            return displayName == null ? "" : toLegacy(displayName);
        }

        @Override
        public void setDisplayName(String name) {
            displayName = toJson(name);
        }

        @Override
        public boolean hasLore() {
            return lore != null && !lore.isEmpty();
        }

        @Override
        public List<String> getLore() {
            if (lore == null) {
                return null;
            }
            List<String> lines = new ArrayList<>();
            lore.forEach(line -> lines.add(toLegacy(line)));
            return lines;
        }

        @Override
        public void setLore(List<String> lore) {
            if (lore == null) {
                this.lore = null;
                return;
            }
            this.lore = new ArrayList<>();
            lore.forEach(line -> this.lore.add(toJson(line)));
        }

        @Override
        public boolean hasCustomModelData() {
            return customModelData != null;
        }

        @Override
        public int getCustomModelData() {
            return customModelData == null ? 0 : customModelData;
        }

        @Override
        public void setCustomModelData(Integer data) {
            customModelData = data;
        }

        @Override
        public boolean hasEnchants() {
            return !enchants.isEmpty();
        }

        @Override
        public boolean hasEnchant(Enchantment enchantment) {
            return enchants.containsKey(enchantment);
        }

        @Override
        public int getEnchantLevel(Enchantment enchantment) {
            return enchants.getOrDefault(enchantment, 0);
        }

        @Override
        public Map<Enchantment, Integer> getEnchants() {
            return new LinkedHashMap<>(enchants);
        }

        @Override
        public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
            return !Objects.equals(enchants.put(enchantment, level), level);
        }

        @Override
        public boolean removeEnchant(Enchantment enchantment) {
            return enchants.remove(enchantment) != null;
        }

        @Override
        public void addItemFlags(ItemFlag... flags) {
            this.flags.addAll(List.of(flags));
        }

        @Override
        public boolean isUnbreakable() {
            return unbreakable;
        }

        @Override
        public void setUnbreakable(boolean unbreakable) {
            this.unbreakable = unbreakable;
        }

        @Override
        public int getDamage() {
            return damage;
        }

        @Override
        public void setDamage(int damage) {
            this.damage = damage;
        }

        @Override
        public Multimap<Attribute, AttributeModifier> getAttributeModifiers() {
            return LinkedHashMultimap.create(attributes);
        }

        @Override
        public boolean addAttributeModifier(Attribute attribute, AttributeModifier modifier) {
            return attributes.put(attribute, modifier);
        }

        Object color() {
            return null;
        }

        /** What a kind holds besides the common data (loaded projectiles, pages). */
        Object contents() {
            return null;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof Plain other && getClass() == other.getClass()
                    && Objects.equals(displayName, other.displayName) && Objects.equals(lore, other.lore)
                    && Objects.equals(customModelData, other.customModelData) && enchants.equals(other.enchants)
                    && flags.equals(other.flags) && unbreakable == other.unbreakable && damage == other.damage
                    && attributes.equals(other.attributes) && Objects.equals(color(), other.color())
                    && unhandled.equals(other.unhandled) && Objects.equals(contents(), other.contents());
        }

        @Override
        public int hashCode() {
            return Objects.hash(displayName, lore, customModelData, enchants, unbreakable, damage, color(), unhandled);
        }
    }

    static final class MapItem extends Plain implements org.bukkit.inventory.meta.MapMeta {
        org.bukkit.map.MapView view;
        Color color;

        @Override
        public void setMapView(org.bukkit.map.MapView map) {
            this.view = map;
        }

        @Override
        public void setColor(Color color) {
            this.color = color;
        }
    }

    static final class Leather extends Plain implements LeatherArmorMeta {
        Color color;

        @Override
        public Color getColor() {
            return color;
        }

        @Override
        public void setColor(Color color) {
            this.color = color;
        }

        @Override
        Object color() {
            return color;
        }
    }

    static final class Potion extends Plain implements PotionMeta {
        Color color;

        @Override
        public void setColor(Color color) {
            this.color = color;
        }

        @Override
        Object color() {
            return color;
        }
    }

    static final class Crossbow extends Plain implements CrossbowMeta {
        /** the "Charged" tag: whether the crossbow shoots when used (loading sets it) */
        boolean charged;
        List<ItemStack> projectiles = new ArrayList<>();

        @Override
        Plain copy() {
            Crossbow copy = (Crossbow) super.copy();
            copy.projectiles = new ArrayList<>();
            projectiles.forEach(item -> copy.projectiles.add(item.clone()));
            return copy;
        }

        @Override
        public boolean hasChargedProjectiles() {
            return !projectiles.isEmpty();
        }

        @Override
        public List<ItemStack> getChargedProjectiles() {
            List<ItemStack> items = new ArrayList<>();
            projectiles.forEach(item -> items.add(item.clone()));
            return items;
        }

        @Override
        public void setChargedProjectiles(List<ItemStack> projectiles) {
            this.projectiles = new ArrayList<>();
            charged = false;
            if (projectiles != null) {
                projectiles.forEach(this::addChargedProjectile);
            }
        }

        @Override
        public void addChargedProjectile(ItemStack item) {
            projectiles.add(item.clone());
            charged = true;
        }

        @Override
        Object contents() {
            return List.of(charged, projectiles);
        }
    }

    static final class Book extends Plain implements BookMeta {
        List<String> pages = new ArrayList<>();

        @Override
        Plain copy() {
            Book copy = (Book) super.copy();
            copy.pages = new ArrayList<>(pages);
            return copy;
        }

        @Override
        public List<String> getPages() {
            return new ArrayList<>(pages);
        }

        @Override
        Object contents() {
            return pages;
        }
    }
}
