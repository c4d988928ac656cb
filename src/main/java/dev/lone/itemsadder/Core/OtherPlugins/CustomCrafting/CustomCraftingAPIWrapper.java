package dev.lone.itemsadder.Core.OtherPlugins.CustomCrafting;

import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.Keyed;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;

/** Tells the recipes of the CustomCrafting plug-in apart: ItemsAdder leaves their results alone. */
public final class CustomCraftingAPIWrapper {
    private static CustomCraftingAPIWrapper instance;

    /** the namespace of the keys of the recipes CustomCrafting registers: its plug-in name in lower case */
    private final String namespace;

    private CustomCraftingAPIWrapper() {
        Plugin plugin = Bukkit.getPluginManager().getPlugin("CustomCrafting");
        namespace = (plugin == null ? "CustomCrafting" : plugin.getName()).toLowerCase(Locale.ROOT);
    }

    public static CustomCraftingAPIWrapper inst() {
        if (instance == null) {
            instance = new CustomCraftingAPIWrapper();
        }
        return instance;
    }

    public boolean isCustomCraftingRecipe(PrepareItemCraftEvent event) {
        Recipe recipe = event.getRecipe();
        return recipe instanceof Keyed && namespace.equals(((Keyed) recipe).getKey().getNamespace());
    }
}
