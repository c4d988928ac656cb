// Stand-in for the server API (Bukkit): a crafting recipe.
package org.bukkit.inventory;

public interface Recipe {
}
