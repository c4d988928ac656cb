/*
 * Custom leather armor item that derives its slot from its material and carries a dyeable flag, an
 * optional ArmorSettings and a color. setColor always calls ItemUtils.hideLeatherDye first, then
 * writes the color into LeatherArmorMeta when it is non-null. getColor reads the display.color
 * value from the item's NBT.
 */
package ia.util;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class LeatherArmorItem extends CustomItemBase
{
    public final ArmorSlot slot;
    final boolean dyeable;

    private ArmorSettings armorSettings;

    /**
     * Returns null for an item that is not leather armor, and also for leather armor whose
     * settings were never set.
     */
    public static ArmorSettings settingsOf(CustomItemStack item)
    {
        if (item instanceof LeatherArmorItem)
        {
            return ((LeatherArmorItem) item).getArmorSettings();
        }
        return null;
    }

    public LeatherArmorItem(boolean isIAItem, ConfigFile configFile, String namespaceID, String idName, Material type, int advancedMaxUsage, int maxUsage, boolean unSmashable, boolean hideDurability, Color color, boolean dyeable)
    {
        super(isIAItem, configFile, namespaceID, idName, type, advancedMaxUsage, maxUsage, unSmashable, hideDurability);

        // Any non-leather material falls through to HEAD in slotForMaterial.
        this.slot = slotForMaterial(type);
        this.dyeable = dyeable;

        // A null color still hides the dye but leaves the meta color unchanged.
        setColor(color);
    }

    public boolean isDyeable()
    {
        return dyeable;
    }

    public void setColor(Color color)
    {
        ItemUtils.hideLeatherDye(this);

        if (color != null)
        {
            // The cast requires the item's meta to be LeatherArmorMeta, which means the material
            // must be a leather armor piece.
            LeatherArmorMeta meta = (LeatherArmorMeta) getItemMeta();
            meta.setColor(color);
            setItemMeta(meta);
        }
    }

    public int getColor()
    {
        return getNbt().getCompound("display").getInt("color");
    }

    public void setArmorSettings(ArmorSettings settings)
    {
        this.armorSettings = settings;
        // Settings must be non-null, because settings.color is read at once. Changing the settings
        // also recolors the item.
        setColor(settings.color);
    }

    public ArmorSettings getArmorSettings()
    {
        return armorSettings;
    }

    public static Material materialForSlot(ArmorSlot slot)
    {
        // A null slot, or any value other than the four listed, returns null.
        if (slot == null) return null;
        switch (slot)
        {
            case HEAD:
                return Material.LEATHER_HELMET;
            case CHEST:
                return Material.LEATHER_CHESTPLATE;
            case LEGS:
                return Material.LEATHER_LEGGINGS;
            case FEET:
                return Material.LEATHER_BOOTS;
            default:
                return null;
        }
    }

    public static ArmorSlot slotForMaterial(Material material)
    {
        switch (material)
        {
            case LEATHER_CHESTPLATE:
                return ArmorSlot.CHEST;
            case LEATHER_LEGGINGS:
                return ArmorSlot.LEGS;
            case LEATHER_BOOTS:
                return ArmorSlot.FEET;
            case LEATHER_HELMET:
            // LEATHER_HELMET and any unlisted material both map to HEAD. For example,
            // DIAMOND_HELMET gives HEAD, and materialForSlot(HEAD) then gives LEATHER_HELMET.
            default:
                return ArmorSlot.HEAD;
        }
    }
}
