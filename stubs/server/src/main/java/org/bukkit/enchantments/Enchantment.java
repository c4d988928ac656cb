// Stand-in for the server API (Bukkit): an enchantment an item can carry.
package org.bukkit.enchantments;

public class Enchantment {
    public static final Enchantment DAMAGE_ALL = new Enchantment();
    public static final Enchantment SILK_TOUCH = new Enchantment();
    public static final Enchantment DURABILITY = new Enchantment();

    protected Enchantment() {
    }
}
