// Stand-in for the server API (Bukkit): the item data that ItemStack hands out, one kind per kind of
// item (not part of the API: ItemStack's own implementation).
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
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;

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
        return new Plain();
    }

    /** A copy that changes independently of meta; metas of other kinds are handed on as they are. */
    static ItemMeta copy(ItemMeta meta) {
        return meta instanceof Plain plain ? plain.copy() : meta;
    }

    static class Plain implements Damageable, Cloneable {
        String displayName;
        List<String> lore;
        Integer customModelData;
        Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
        Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
        boolean unbreakable;
        int damage;
        Multimap<Attribute, AttributeModifier> attributes = LinkedHashMultimap.create();

        Plain copy() {
            try {
                Plain copy = (Plain) super.clone();
                copy.lore = lore == null ? null : new ArrayList<>(lore);
                copy.enchants = new LinkedHashMap<>(enchants);
                copy.flags = flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : EnumSet.copyOf(flags);
                copy.attributes = LinkedHashMultimap.create(attributes);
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
            return displayName == null ? "" : displayName;
        }

        @Override
        public void setDisplayName(String name) {
            displayName = name;
        }

        @Override
        public boolean hasLore() {
            return lore != null && !lore.isEmpty();
        }

        @Override
        public List<String> getLore() {
            return lore == null ? null : new ArrayList<>(lore);
        }

        @Override
        public void setLore(List<String> lore) {
            this.lore = lore == null ? null : new ArrayList<>(lore);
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

        @Override
        public boolean equals(Object obj) {
            return obj instanceof Plain other && getClass() == other.getClass()
                    && Objects.equals(displayName, other.displayName) && Objects.equals(lore, other.lore)
                    && Objects.equals(customModelData, other.customModelData) && enchants.equals(other.enchants)
                    && flags.equals(other.flags) && unbreakable == other.unbreakable && damage == other.damage
                    && attributes.equals(other.attributes) && Objects.equals(color(), other.color());
        }

        @Override
        public int hashCode() {
            return Objects.hash(displayName, lore, customModelData, enchants, unbreakable, damage, color());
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
}
