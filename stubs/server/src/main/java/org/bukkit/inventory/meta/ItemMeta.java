// Stand-in for the server API (Bukkit): the extra data of an item stack (name, lore, enchantments ...).
package org.bukkit.inventory.meta;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.google.common.collect.Multimap;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public interface ItemMeta {
    default boolean hasDisplayName() {
        return false;
    }

    default String getDisplayName() {
        return "";
    }

    default void setDisplayName(String name) {
    }

    default boolean hasLore() {
        return false;
    }

    default List<String> getLore() {
        return null;
    }

    default void setLore(List<String> lore) {
    }

    // The project passes LoneLibs' relocated Adventure components, a type this module cannot see.
    default void setLoreComponents(List<?> lore) {
    }

    default boolean hasCustomModelData() {
        return false;
    }

    default int getCustomModelData() {
        return 0;
    }

    default void setCustomModelData(Integer data) {
    }

    default boolean hasEnchants() {
        return false;
    }

    default boolean hasEnchant(Enchantment enchantment) {
        return false;
    }

    default int getEnchantLevel(Enchantment enchantment) {
        return 0;
    }

    default Map<Enchantment, Integer> getEnchants() {
        return Collections.emptyMap();
    }

    default boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return false;
    }

    default boolean removeEnchant(Enchantment enchantment) {
        return false;
    }

    default void addItemFlags(ItemFlag... flags) {
    }

    default boolean isUnbreakable() {
        return false;
    }

    default void setUnbreakable(boolean unbreakable) {
    }

    default Multimap<Attribute, AttributeModifier> getAttributeModifiers() {
        return null;
    }

    default boolean addAttributeModifier(Attribute attribute, AttributeModifier modifier) {
        return false;
    }
}
