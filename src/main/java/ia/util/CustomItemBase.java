package ia.util;

import ia.nms.nbt.NCompound;
import ia.nms.nbt.NItem;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;

/**
 * A custom item with its own durability, kept in the stack's NBT ("itemsadder" compound) and shown on the
 * vanilla durability bar in proportion; it may also have a number of usages.
 */
public class CustomItemBase extends CustomItemStack {
    static final String DURABILITY = "custom_durability";
    static final String MAX_DURABILITY = "max_custom_durability";

    public final int maxCustomDurability;
    /** Can't be used to break blocks or hit item frames. */
    public final boolean unSmashable;
    /** The vanilla bar stays full whatever the custom durability. */
    public final boolean hideDurability;
    /** A stack with no durability left disappears (else it stays, unusable). */
    public boolean removeOnBreak;

    public CustomItemBase(boolean interactable, ConfigFile holder, String namespace, String id, Material type,
                          int maxCustomDurability, int maxUsages, boolean unSmashable, boolean hideDurability) {
        super(interactable, holder, namespace, id, type);
        this.maxCustomDurability = maxCustomDurability;
        this.unSmashable = unSmashable;
        this.hideDurability = hideDurability;
        if (maxUsages > 0) {
            setMaxUsages(maxUsages);
            setUsagesValue(maxUsages);
        }
        if (maxCustomDurability > 0) {
            NCompound tag = nbtItem.getOrCreateCompound("itemsadder");
            tag.set(DURABILITY, maxCustomDurability);
            tag.set(MAX_DURABILITY, maxCustomDurability);
            nbtItem.save();
        }
    }

    private static NCompound durabilityTag(NItem nbt) {
        NCompound tag = nbt.getCompound("itemsadder");
        return tag != null && tag.hasKey(DURABILITY) ? tag : null;
    }

    private static NCompound durabilityTag(ItemStack stack) {
        if (stack == null || !NItem.hasNbt(stack)) {
            return null;
        }
        return durabilityTag(new NItem(stack));
    }

    private static CustomItemBase templateOf(ItemStack stack) {
        CustomItemStack item = PluginInstance.getInstance().getCustomItem(stack);
        return item instanceof CustomItemBase ? (CustomItemBase) item : null;
    }

    public static boolean hasCustomDurability(ItemStack stack) {
        return durabilityTag(stack) != null;
    }

    /** One use left: the next damage depletes it. */
    public static boolean isAtLastUse(ItemStack stack) {
        NCompound tag = durabilityTag(stack);
        return tag != null && tag.getInteger(DURABILITY) == 1;
    }

    public static boolean isDepleted(ItemStack stack) {
        NCompound tag = durabilityTag(stack);
        return tag != null && tag.getInteger(DURABILITY) <= 0;
    }

    public static boolean isProtected(ItemStack stack) {
        CustomItemBase template = templateOf(stack);
        return template != null && template.unSmashable;
    }

    /**
     * Takes durability off the stack (vanilla damage for a stack without custom durability). When it runs out
     * and allowRemove is set, an item that is removed on break gives an empty stack back; else the stack itself.
     */
    public static ItemStack applyDamage(ItemStack stack, int amount, boolean allowRemove) {
        NItem nbt = new NItem(stack);
        NCompound tag = durabilityTag(nbt);
        if (tag == null) {
            return ItemUtils.addDamage(stack, amount);
        }
        int durability = Math.max(0, tag.getInteger(DURABILITY) - amount);
        tag.set(DURABILITY, durability);
        nbt.save();
        syncBar(stack);
        if (durability == 0 && allowRemove) {
            CustomItemBase template = templateOf(stack);
            if (template != null && template.removeOnBreak) {
                return ItemUtils.emptyStack();
            }
        }
        return stack;
    }

    /**
     * The damage a player's use does (the vanilla damage it replaces), Unbreaking taken into account. Worn out, an
     * item that is removed on break goes from the player's hand unless keepBroken is set.
     */
    public static void applyDamage(ItemStack stack, int amount, Player player, boolean keepBroken) {
        if (stack.hasItemMeta() && !ItemUtils.rollUnbreaking(stack)) {
            return;
        }
        ItemStack result = applyDamage(stack, amount, !keepBroken);
        if (result != stack || isDepleted(stack)) {
            ItemUtils.playBreakEffect(player, stack);
        }
        if (result != stack) {
            stack.setAmount(0);
        }
    }

    /** Gives durability back, up to the maximum; null if the stack has no custom durability. */
    public static ItemStack applyRepair(ItemStack stack, int amount) {
        NItem nbt = new NItem(stack);
        NCompound tag = durabilityTag(nbt);
        if (tag == null) {
            return null;
        }
        tag.set(DURABILITY, Math.min(tag.getInteger(MAX_DURABILITY), tag.getInteger(DURABILITY) + amount));
        nbt.save();
        syncBar(stack);
        return stack;
    }

    /** A grindstone repaired the vanilla bar of the stack: the custom durability follows it. */
    public static void applyGrindstone(ItemStack stack) {
        NItem nbt = new NItem(stack);
        NCompound tag = durabilityTag(nbt);
        int vanillaMax = stack.getType().getMaxDurability();
        if (tag == null || vanillaMax <= 0 || !(stack.getItemMeta() instanceof Damageable)) {
            return;
        }
        double left = (vanillaMax - ItemUtils.getDamage2(stack)) / vanillaMax;
        tag.set(DURABILITY, (int) Math.round(left * tag.getInteger(MAX_DURABILITY)));
        nbt.save();
        syncBar(stack);
    }

    /** Gives the stack back what a grindstone takes off: the item's own enchantments; and fixes its bar. */
    public static void resetItem(ItemStack stack) {
        CustomItemStack template = PluginInstance.getInstance().getCustomItem(stack);
        if (template == null) {
            return;
        }
        CustomItemStack.applyUnsafeEnchants(template, stack);
        syncBar(stack);
    }

    /** The vanilla bar doesn't show the stack's custom durability. */
    public static boolean needsRefresh(ItemStack stack) {
        int expected = barDamage(stack);
        return expected >= 0 && (int) ItemUtils.getDamage2(stack) != expected;
    }

    /** Gives the stack its item's attribute modifiers again and shows its custom durability on the bar. */
    public static void refreshItem(ItemStack stack) {
        CustomItemStack template = PluginInstance.getInstance().getCustomItem(stack);
        if (template != null && template.getNbt().hasKey("AttributeModifiers")) {
            NItem nbt = new NItem(stack);
            nbt.set("AttributeModifiers", template.getNbt().getTag("AttributeModifiers"));
            nbt.save();
        }
        syncBar(stack);
    }

    public static void stripAttributes(ItemStack stack) {
        NItem nbt = new NItem(stack);
        if (nbt.hasKey("AttributeModifiers")) {
            nbt.removeKey("AttributeModifiers");
            nbt.save();
        }
    }

    /** The vanilla damage that shows the stack's custom durability, or -1 if there is no bar for it. */
    private static int barDamage(ItemStack stack) {
        NCompound tag = durabilityTag(stack);
        int vanillaMax = stack.getType().getMaxDurability();
        if (tag == null || vanillaMax <= 0 || !(stack.getItemMeta() instanceof Damageable)) {
            return -1;
        }
        int max = tag.getInteger(MAX_DURABILITY);
        int durability = tag.getInteger(DURABILITY);
        CustomItemBase template = templateOf(stack);
        if (max <= 0 || template != null && template.hideDurability) {
            return 0;
        }
        int damage = vanillaMax - (int) Math.ceil((double) durability / max * vanillaMax);
        // some durability left never shows as a broken vanilla item
        return durability > 0 ? Math.min(damage, vanillaMax - 1) : vanillaMax - 1;
    }

    private static void syncBar(ItemStack stack) {
        int damage = barDamage(stack);
        if (damage >= 0) {
            ItemUtils.setDamage(stack, damage);
        }
    }
}
