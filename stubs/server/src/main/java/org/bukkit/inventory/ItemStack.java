// Stand-in for the server API (Bukkit): a stack of items (type, amount and extra data).
package org.bukkit.inventory;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public ItemStack(ItemStack stack) {
        this.type = stack.getType();
        this.amount = stack.getAmount();
        this.meta = stack.meta == null ? null : ItemMetas.copy(stack.meta);
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMaxStackSize() {
        return type == null ? 0 : type.getMaxStackSize();
    }

    public short getDurability() {
        return meta instanceof Damageable damageable ? (short) damageable.getDamage() : 0;
    }

    public void setDurability(short durability) {
        if (meta == null) {
            meta = ItemMetas.forType(type);
        }
        if (meta instanceof Damageable damageable) {
            damageable.setDamage(durability);
        }
    }

    public String getI18NDisplayName() {
        return type == null ? "" : type.name();
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return meta == null ? Collections.emptyMap() : meta.getEnchants();
    }

    public boolean containsEnchantment(Enchantment enchantment) {
        return meta != null && meta.hasEnchant(enchantment);
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        return meta == null ? 0 : meta.getEnchantLevel(enchantment);
    }

    public void addUnsafeEnchantments(Map<Enchantment, Integer> enchantments) {
        if (meta == null) {
            meta = ItemMetas.forType(type);
        }
        if (meta != null) {
            enchantments.forEach((enchantment, level) -> meta.addEnchant(enchantment, level, true));
        }
    }

    public int removeEnchantment(Enchantment enchantment) {
        int level = getEnchantmentLevel(enchantment);
        if (meta != null) {
            meta.removeEnchant(enchantment);
        }
        return level;
    }

    /** A copy of the stack's data (an empty one of its kind if it has none yet); null for air. */
    public ItemMeta getItemMeta() {
        return meta == null ? ItemMetas.forType(type) : ItemMetas.copy(meta);
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : ItemMetas.copy(meta);
        return true;
    }

    public boolean isSimilar(ItemStack stack) {
        return stack != null && (stack == this || (type == stack.getType() && Objects.equals(getItemMeta(), stack.getItemMeta())));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ItemStack stack && amount == stack.getAmount() && isSimilar(stack);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, getItemMeta());
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack clone = (ItemStack) super.clone();
            clone.meta = meta == null ? null : ItemMetas.copy(meta);
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
