/*
 * A merchant recipe that carries an extra trade identifier and an out-of-stock flag. Each
 * constructor forwards its arguments unchanged to the matching MerchantRecipe constructor, so
 * tradeId stays null until it is assigned.
 */
package ia.util;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;

public class CustomTradeRecipe extends MerchantRecipe {
    public String tradeId;
    /**
     * Kept apart from MerchantRecipe's own use counters; it is read and written only through the
     * accessors below.
     */
    private boolean outOfStock;

    public CustomTradeRecipe(ItemStack result, int maxUses) {
        super(result, maxUses);
    }

    public CustomTradeRecipe(ItemStack result, int uses, int maxUses, boolean experienceReward) {
        super(result, uses, maxUses, experienceReward);
    }

    public CustomTradeRecipe(ItemStack result, int uses, int maxUses, boolean experienceReward, int villagerExperience, float priceMultiplier) {
        super(result, uses, maxUses, experienceReward, villagerExperience, priceMultiplier);
    }

    public CustomTradeRecipe(ItemStack result, int uses, int maxUses, boolean experienceReward, int villagerExperience, float priceMultiplier, boolean ignoreDiscounts) {
        super(result, uses, maxUses, experienceReward, villagerExperience, priceMultiplier, ignoreDiscounts);
    }

    public boolean getOutOfStock() {
        return outOfStock;
    }

    public void setOutOfStock(boolean outOfStock) {
        this.outOfStock = outOfStock;
    }
}
