// Stand-in for the server API (Bukkit): what a recipe accepts in one ingredient slot.
package org.bukkit.inventory;

import org.bukkit.Material;

public interface RecipeChoice {
    default ItemStack getItemStack() {
        return null;
    }

    /** Whether the item is accepted. */
    default boolean test(ItemStack item) {
        return false;
    }

    // Accepts only items exactly like the given one.
    class ExactChoice implements RecipeChoice {
        private final ItemStack item;

        public ExactChoice(ItemStack item) {
            this.item = item;
        }

        @Override
        public ItemStack getItemStack() {
            return item;
        }

        @Override
        public boolean test(ItemStack stack) {
            return item.isSimilar(stack);
        }
    }

    // Accepts any item of the given material.
    class MaterialChoice implements RecipeChoice {
        private final Material material;

        public MaterialChoice(Material material) {
            this.material = material;
        }

        @Override
        public ItemStack getItemStack() {
            return new ItemStack(material);
        }

        @Override
        public boolean test(ItemStack stack) {
            return stack.getType() == material;
        }
    }
}
