package ia.util;

import ia.nms.nbt.NItem;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** A custom item as the rest of the plug-in sees it: its ids, its model, its stack data. */
public interface CustomItem extends CustomContent {
    int getNumericId();

    String getId();

    String getNamespace();

    ConfigFile getHolder();

    boolean isVisible();

    boolean hasCustomModel();

    String getModelPath();

    String buildModelPath(boolean json, boolean namespace);

    String getParentModel();

    List getTextures();

    int getCustomModelData();

    Material getType();

    ItemMeta getItemMeta();

    boolean setItemMeta(ItemMeta meta);

    ItemStack clone();

    NItem getNbt();

    /** Reads the stack's NBT again after the stack changed. */
    void syncNbt();

    default boolean sameAs(CustomItem other) {
        return other != null && getNumericId() == other.getNumericId();
    }

    /** Runs the item's display name and lore through the translator. */
    static void translate(CustomItem item, TextTranslator translator) {
        CustomItemStack.translate((CustomItemStack) item, translator);
    }
}
