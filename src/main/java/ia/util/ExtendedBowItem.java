/*
 * A BowItem with two more public flags, rapidFire and piercing. All other constructor arguments
 * pass to BowItem unchanged, including the -1 damage convention.
 */
package ia.util;

import org.bukkit.Material;

public class ExtendedBowItem extends BowItem
{
    public final boolean rapidFire;
    public final boolean piercing;

    public ExtendedBowItem(boolean isIAItem, ConfigFile configFile, String namespaceID, String idName, Material type, int advancedMaxUsage, int maxUsage, boolean unSmashable, boolean hideDurability, boolean glowing, boolean flaming, double damage, boolean rapidFire, boolean piercing)
    {
        super(isIAItem, configFile, namespaceID, idName, type, advancedMaxUsage, maxUsage, unSmashable, hideDurability, glowing, flaming, damage);

        this.rapidFire = rapidFire;
        this.piercing = piercing;
    }
}
