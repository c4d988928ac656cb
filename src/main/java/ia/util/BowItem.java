/*
 * Custom bow item that adds three shot settings, glow, fire and arrow damage, on top of
 * CustomItemBase. Every other constructor argument passes to the superclass unchanged.
 */
package ia.util;

import org.bukkit.Material;

public class BowItem extends CustomItemBase
{
    public final boolean glowing;
    public final boolean flaming;
    /**
     * A value of -1 means BowListener stores no arrow-damage metadata. Any other value is stored
     * and later used as a damage multiplier.
     */
    public final double damage;

    public BowItem(boolean isIAItem, ConfigFile configFile, String namespaceID, String idName, Material type, int advancedMaxUsage, int maxUsage, boolean unSmashable, boolean hideDurability, boolean glowing, boolean flaming, double damage)
    {
        super(isIAItem, configFile, namespaceID, idName, type, advancedMaxUsage, maxUsage, unSmashable, hideDurability);

        this.glowing = glowing;
        this.flaming = flaming;
        this.damage = damage;
    }
}
