package ia.util;

import org.bukkit.inventory.ItemStack;

/** The "gun" behaviour of a crossbow item: the ammo it loads (null: any). */
public class GunConfig {
    public final ItemStack ammo;

    public GunConfig(ItemStack ammo) {
        this.ammo = ammo;
    }
}
