/*
 * Static helpers for reading, changing and classifying Bukkit item stacks, materials, inventories
 * and item events. Item metadata is changed in one of two ways. Some helpers use the ItemMeta API
 * and end by writing the meta back with setItemMeta. Others wrap the stack in an NItem, edit the
 * "display" compound's "Name" and "Lore" tags (mostly as JSON text built by TextUtil) and finish
 * with save(). Tool, log, leaf and reach checks add netherite or nether materials only when a
 * 1.16-or-later server check passes, and the static block at the end fills the material arrays
 * once at class load.
 */
package ia.util;

import dev.lone.LoneLibs.armorequip.ArmorType;
import dev.lone.LoneLibs.nbt.nbtapi.utils.MinecraftVersion;

import config.ServerVersionCheck;
import ia.nms.EntityTypeHelpers;
import ia.nms.text.TextUtil;
import ia.nms.nbt.NBTTypeId;
import ia.nms.nbt.NCompound;
import ia.nms.nbt.NItem;
import ia.nms.nbt.NTagList;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lonelibs.net.kyori.adventure.text.Component;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;

public class ItemUtils {
    /**
     * One shared AIR stack; helpers that need a fresh empty stack on each call use emptyStack()
     * instead.
     */
    public static ItemStack AIR_STACK = new ItemStack(Material.AIR);
    /**
     * Armor equipment slots ordered from head to feet.
     */
    public static EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET
    };
    /**
     * Filled in the static block; it gains NETHERITE_SWORD only on 1.16+ servers, so isSword
     * matches netherite there and nowhere else.
     */
    private static Material[] SWORDS;
    /**
     * Filled in the static block like SWORDS; NETHERITE_AXE is appended only on 1.16+ servers.
     */
    private static Material[] AXES;
    /**
     * The hoe, shovel and leather-armor arrays never depend on the server version, so they hold
     * only the fixed entries set in the static block.
     */
    private static final Material[] HOES;
    private static final Material[] SHOVELS;
    private static final Material[] LEATHER_ARMOR;

    /**
     * Raw slot numbers count the top inventory first, so any raw slot below its size lies in it.
     * For example, with a 27-slot chest, raw slot 26 is the chest's last slot and raw slot 27 is
     * the first slot of the player's own inventory.
     */
    public static boolean isInTopInventory(InventoryClickEvent event) {
        return event.getRawSlot() < event.getView().getTopInventory().getSize();
    }

    public static String toPrettyName(Material material) {
        // Keeps the first character of the enum name and lowercases the rest without touching
        // underscores, so DIAMOND_SWORD becomes "Diamond_sword".
        return material.toString().substring(0, 1) + material.toString().substring(1).toLowerCase();
    }

    public static boolean hasFullInventory(Player player) {
        // firstEmpty() returns -1 when no slot is free, so this is true only when every storage
        // slot is occupied.
        return player.getInventory().firstEmpty() == -1;
    }

    public static boolean isPickaxe(Material material) {
        // Lists only the five pre-netherite pickaxes, so NETHERITE_PICKAXE is not counted here.
        return material == Material.WOODEN_PICKAXE || material == Material.GOLDEN_PICKAXE || material == Material.STONE_PICKAXE || material == Material.IRON_PICKAXE || material == Material.DIAMOND_PICKAXE;
    }

    public static boolean isPickaxeStack(ItemStack stack, boolean freeAction) {
        // With freeAction false this defers to isPickaxe. With freeAction true it accepts golden,
        // stone, iron and diamond pickaxes, so a wooden pickaxe returns false in that mode.
        return !freeAction ? isPickaxe(stack.getType()) : stack.getType() == Material.GOLDEN_PICKAXE || stack.getType() == Material.STONE_PICKAXE || stack.getType() == Material.IRON_PICKAXE || stack.getType() == Material.DIAMOND_PICKAXE;
    }

    /**
     * Linear scan with identity comparison, which is enough because Material is an enum. An empty
     * array or a null material not present in the array gives false.
     */
    public static boolean isOneOf(Material material, Material[] array) {
        Material[] candidates = array;
        int length = array.length;

        for(int index = 0; index < length; ++index) {
            Material m = candidates[index];
            if (m == material) {
                return true;
            }
        }

        return false;
    }

    public static boolean isSword(Material material) {
        return isOneOf(material, SWORDS);
    }

    public static boolean isAxe(Material material) {
        return isOneOf(material, AXES);
    }

    public static boolean isHoe(Material material) {
        return isOneOf(material, HOES);
    }

    public static boolean isShovel(Material material) {
        return isOneOf(material, SHOVELS);
    }

    public static boolean isTool(ItemStack stack) {
        // A null stack counts as no tool; otherwise only the material decides.
        return stack == null ? false : isToolMaterial(stack.getType());
    }

    /**
     * Covers swords, axes, hoes, shovels and pickaxes of the five classic tiers, plus the
     * netherite set when ServerVersionCheck reports 1.16+. Null and AIR are rejected up front.
     */
    public static boolean isToolMaterial(Material material) {
        if (material == null) {
            return false;
        }
        if (material == Material.AIR) {
            return false;
        }
        switch (material) {
            case DIAMOND_SWORD:
            case IRON_SWORD:
            case GOLDEN_SWORD:
            case STONE_SWORD:
            case WOODEN_SWORD:
            case DIAMOND_AXE:
            case IRON_AXE:
            case GOLDEN_AXE:
            case STONE_AXE:
            case WOODEN_AXE:
            case DIAMOND_HOE:
            case IRON_HOE:
            case GOLDEN_HOE:
            case STONE_HOE:
            case WOODEN_HOE:
            case DIAMOND_SHOVEL:
            case IRON_SHOVEL:
            case GOLDEN_SHOVEL:
            case STONE_SHOVEL:
            case WOODEN_SHOVEL:
            case DIAMOND_PICKAXE:
            case IRON_PICKAXE:
            case GOLDEN_PICKAXE:
            case STONE_PICKAXE:
            case WOODEN_PICKAXE:
                return true;
            default:
                // The inner switch is reached only on 1.16+ servers, keeping the netherite
                // constants out of the lookup on older versions.
                if (ServerVersionCheck.isMc116Plus) {
                    switch (material) {
                        case NETHERITE_SWORD:
                        case NETHERITE_AXE:
                        case NETHERITE_HOE:
                        case NETHERITE_SHOVEL:
                        case NETHERITE_PICKAXE:
                            return true;
                        default:
                            return false;
                    }
                }
                return false;
        }
    }

    /**
     * Tier checks like this and the four after it treat null and AIR as false and match exactly
     * the five tool kinds of one tier.
     */
    public static boolean isWoodenTool(Material material) {
        if (material == null) {
            return false;
        }
        if (material == Material.AIR) {
            return false;
        }
        switch (material) {
            case WOODEN_SWORD:
            case WOODEN_AXE:
            case WOODEN_HOE:
            case WOODEN_SHOVEL:
            case WOODEN_PICKAXE:
                return true;
            default:
                return false;
        }
    }

    public static boolean isStoneTool(Material material) {
        if (material == null) {
            return false;
        }
        if (material == Material.AIR) {
            return false;
        }
        switch (material) {
            case STONE_SWORD:
            case STONE_AXE:
            case STONE_HOE:
            case STONE_SHOVEL:
            case STONE_PICKAXE:
                return true;
            default:
                return false;
        }
    }

    public static boolean isIronTool(Material material) {
        if (material == null) {
            return false;
        }
        if (material == Material.AIR) {
            return false;
        }
        switch (material) {
            case IRON_SWORD:
            case IRON_AXE:
            case IRON_HOE:
            case IRON_SHOVEL:
            case IRON_PICKAXE:
                return true;
            default:
                return false;
        }
    }

    public static boolean isGoldenTool(Material material) {
        if (material == null) {
            return false;
        }
        if (material == Material.AIR) {
            return false;
        }
        switch (material) {
            case GOLDEN_SWORD:
            case GOLDEN_AXE:
            case GOLDEN_HOE:
            case GOLDEN_SHOVEL:
            case GOLDEN_PICKAXE:
                return true;
            default:
                return false;
        }
    }

    public static boolean isDiamondTool(Material material) {
        if (material == null) {
            return false;
        }
        if (material == Material.AIR) {
            return false;
        }
        switch (material) {
            case DIAMOND_SWORD:
            case DIAMOND_AXE:
            case DIAMOND_HOE:
            case DIAMOND_SHOVEL:
            case DIAMOND_PICKAXE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Unlike isToolMaterial, this tier check uses the MinecraftVersion comparison against 1.16 R1
     * and returns false below it for every material.
     */
    public static boolean isNetheriteTool(Material material) {
        if (material == null) {
            return false;
        }
        if (material == Material.AIR) {
            return false;
        }
        if (MinecraftVersion.getVersion().getVersionId() >= MinecraftVersion.MC1_16_R1.getVersionId()) {
            switch (material) {
                case NETHERITE_SWORD:
                case NETHERITE_AXE:
                case NETHERITE_HOE:
                case NETHERITE_SHOVEL:
                case NETHERITE_PICKAXE:
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    public static boolean isLeatherArmor(Material material) {
        return isOneOf(material, LEATHER_ARMOR);
    }

    public static boolean isArmor(Material m) {
        // Delegates to Bukkit's armor enchantment target, so the answer matches what the server
        // treats as armor for enchanting.
        return EnchantmentTarget.ARMOR.includes(m);
    }

    public static boolean isHead(Material m) {
        // Matches by enum name only, so any material whose name ends in "_HEAD" counts, e.g.
        // PLAYER_HEAD or ZOMBIE_HEAD.
        return m.toString().endsWith("_HEAD");
    }

    public static boolean isArmorItem(ItemStack stack) {
        // Same armor test as isArmor, but the target is given the whole stack instead of a
        // material.
        return EnchantmentTarget.ARMOR.includes(stack);
    }

    public static boolean hasSilkTouch(ItemStack stack) {
        // The meta and enchant checks come first so a stack without meta answers false before the
        // enchantment map is read.
        if (stack.hasItemMeta() && stack.getItemMeta().hasEnchants()) {
            Map<Enchantment, Integer> enchants = stack.getEnchantments();
            return enchants.containsKey(Enchantment.SILK_TOUCH);
        } else {
            return false;
        }
    }

    /**
     * Looks only at enchantments stored in the item meta, after first ruling out stacks without
     * meta or without any enchants.
     */
    public static boolean hasEnchant2(ItemStack stack, Enchantment enchantment) {
        if (!stack.hasItemMeta()) {
            return false;
        } else if (!stack.getItemMeta().hasEnchants()) {
            return false;
        } else {
            return stack.getItemMeta().hasEnchant(enchantment);
        }
    }

    /**
     * Assumes the stack has item meta; for an enchantment the item does not carry, ItemMeta
     * reports level 0.
     */
    public static int getEnchantLevel2(ItemStack stack, Enchantment enchantment) {
        return stack.getItemMeta().getEnchantLevel(enchantment);
    }

    /**
     * After the meta-level hasEnchants check passes, the final size test reads the stack's
     * enchantment map.
     */
    public static boolean hasEnchants2(ItemStack i) {
        if (!i.hasItemMeta()) {
            return false;
        } else if (!i.getItemMeta().hasEnchants()) {
            return false;
        } else {
            return i.getEnchantments().size() > 0;
        }
    }

    /**
     * Writes a legacy-format display name through ItemMeta, in contrast with the NBT-based name
     * setters below.
     */
    public static void setDisplayName(ItemStack i, String name) {
        ItemMeta meta = i.getItemMeta();
        meta.setDisplayName(name);
        i.setItemMeta(meta);
    }

    /**
     * Stores the string as-is in display.Name with no JSON conversion, so the caller must pass
     * text already in the form the server expects.
     */
    public static void setNbtDisplayName(ItemStack i, String name) {
        NItem nbtItem = new NItem(i);
        NCompound display = nbtItem.getOrCreateCompound("display");
        display.setString("Name", name);
        nbtItem.save();
    }

    /**
     * Converts the plain string to JSON text with TextUtil.toJson before storing it as
     * display.Name, creating the display compound if absent.
     */
    public static void setJsonDisplayName(ItemStack stack, String name) {
        NItem nbtItem = new NItem(stack);
        NCompound display = nbtItem.getOrCreateCompound("display");
        display.setString("Name", TextUtil.toJson(name));
        nbtItem.save();
    }

    /**
     * Both overloads funnel into the NItem version, which does the actual write and save.
     */
    public static void setComponentName(ItemStack stack, Component name) {
        setComponentName(new NItem(stack), name);
    }

    public static void setComponentName(CustomItem stack, Component name) {
        setComponentName(stack.getNbt(), name);
    }

    /**
     * Serializes the component to JSON and overwrites display.Name, creating the display compound
     * if absent.
     */
    public static void setComponentName(NItem nbtItem, Component name) {
        NCompound display = nbtItem.getOrCreateCompound("display");
        display.setString("Name", TextUtil.componentToJson(name));
        nbtItem.save();
    }

    /**
     * Same JSON conversion as setJsonDisplayName, but edits the NBT held by the CustomItem rather
     * than wrapping a fresh stack.
     */
    public static void setName(CustomItem stack, String name) {
        NItem nbtItem = stack.getNbt();
        NCompound display = nbtItem.getOrCreateCompound("display");
        display.setString("Name", TextUtil.toJson(name));
        nbtItem.save();
    }

    /**
     * Returns the raw display.Name string (JSON text when written by the setters above), or null
     * when the display compound or its Name key is missing.
     */
    public static String getDisplayName2(ItemStack stack) {
        NItem nbtItem = new NItem(stack);
        if (nbtItem.hasKey("display")) {
            NCompound display = nbtItem.getCompound("display");
            if (display.hasKey("Name")) {
                return display.getString("Name");
            }
        }

        return null;
    }

    public static Component getComponentName(ItemStack stack) {
        String name = getDisplayName2(stack);
        // A missing name stays null instead of becoming an empty component.
        return name == null ? null : TextUtil.fromJson(name);
    }

    /**
     * Appends every source lore line after the target's existing lines; the target's lore is not
     * cleared first. The target is saved even when the source has no lore.
     */
    public static void copyLore(CustomItem to, CustomItem from) {
        NItem fromNbt = from.getNbt();
        NItem toNbt = to.getNbt();
        if (fromNbt.hasKey("display")) {
            NCompound fromDisplay = fromNbt.getCompound("display");
            if (fromDisplay.hasKey("Lore")) {
                // hasKey was checked just above, so this reads the existing list rather than
                // creating one.
                NTagList fromLoreList = fromDisplay.getOrCreateList("Lore", NBTTypeId.String);
                NTagList toLoreList = toNbt.getOrCreateCompound("display").getOrCreateList("Lore", NBTTypeId.String);

                for(int i = 0; i < fromLoreList.size(); ++i) {
                    toLoreList.add(fromLoreList.get(i));
                }
            }
        }

        toNbt.save();
    }

    /**
     * Appends only when the stack already has a Lore list. If it has none, nothing is written and
     * save is skipped.
     */
    public static void appendLoreComponents(ItemStack stack, List<Component> lore) {
        NItem item = new NItem(stack);
        if (item.hasKey("display") && item.getCompound("display").hasKey("Lore")) {
            NTagList loreList = item.getCompound("display").getOrCreateList("Lore", NBTTypeId.String);
            Iterator lines = lore.iterator();

            while(lines.hasNext()) {
                Component line = (Component)lines.next();
                loreList.add(TextUtil.componentToJson(line));
            }

            item.save();
        }
    }

    /**
     * Drops any existing Lore list and rebuilds it from the given legacy-colored strings. Each
     * line goes through parseLegacyNoItalic and then to JSON, so a line like "&7Sharp" (if that is
     * the legacy form TextUtil parses) becomes a non-italic component.
     */
    public static void replaceLoreText(NItem nbtItem, List<String> lore) {
        NCompound display = nbtItem.getOrCreateCompound("display");
        NTagList loreList;
        if (display.hasKey("Lore")) {
            // Removing the key first makes getOrCreateList build a fresh empty list, so no old
            // lines survive the rebuild.
            display.removeKey("Lore");
            loreList = display.getOrCreateList("Lore", NBTTypeId.String);
            int index = 0;

            for(Iterator lines = lore.iterator(); lines.hasNext(); ++index) {
                String line = (String)lines.next();
                loreList.add(TextUtil.componentToJson(TextUtil.parseLegacyNoItalic(line)));
            }
        } else {
            loreList = display.getOrCreateList("Lore", NBTTypeId.String);
            Iterator lines = lore.iterator();

            while(lines.hasNext()) {
                String line = (String)lines.next();
                loreList.add(TextUtil.componentToJson(TextUtil.parseLegacyNoItalic(line)));
            }
        }

        nbtItem.save();
    }

    /**
     * Keeps existing lore and adds the parsed legacy lines after it, creating display and Lore if
     * needed.
     */
    public static void appendLoreText(NItem nbtItem, List<String> lore) {
        NCompound display = nbtItem.getOrCreateCompound("display");
        NTagList loreList = display.getOrCreateList("Lore", NBTTypeId.String);
        Iterator lines = lore.iterator();

        while(lines.hasNext()) {
            String line = (String)lines.next();
            loreList.add(TextUtil.componentToJson(TextUtil.parseLegacyNoItalic(line)));
        }

        nbtItem.save();
    }

    /**
     * Adds the components, serialized to JSON, after any existing lore; display and Lore are
     * created if missing.
     */
    public static void appendLoreComponents(NItem nbtItem, List<Component> lore) {
        NCompound display = nbtItem.getOrCreateCompound("display");
        NTagList loreList = display.getOrCreateList("Lore", NBTTypeId.String);
        Iterator lines = lore.iterator();

        while(lines.hasNext()) {
            Component line = (Component)lines.next();
            loreList.add(TextUtil.componentToJson(line));
        }

        nbtItem.save();
    }

    /**
     * Adds the strings exactly as given with no parsing or JSON conversion, so they must already
     * be valid lore entries.
     */
    public static void appendLoreRaw(NItem nbtItem, List<String> lore) {
        NCompound display = nbtItem.getOrCreateCompound("display");
        NTagList loreList = display.getOrCreateList("Lore", NBTTypeId.String);
        Iterator lines = lore.iterator();

        while(lines.hasNext()) {
            String line = (String)lines.next();
            loreList.add(line);
        }

        nbtItem.save();
    }

    /**
     * Rewrites the CustomItem's NBT lore, then calls syncNbt on the item; the sync step follows
     * the NBT write.
     */
    public static void replaceLore(CustomItem item, List<Component> lore) {
        replaceLoreComponents(item.getNbt(), lore);
        item.syncNbt();
    }

    public static void replaceLoreComponents(ItemStack stack, List<Component> lore) {
        replaceLoreComponents(new NItem(stack), lore);
    }

    /**
     * Full replacement: an existing Lore list is dropped so the new list holds only the given
     * components, in order. An empty list leaves an empty Lore tag.
     */
    public static void replaceLoreComponents(NItem nbtItem, List<Component> lore) {
        NCompound display = nbtItem.getOrCreateCompound("display");
        if (display.hasKey("Lore")) {
            display.removeKey("Lore");
        }

        NTagList loreList = display.getOrCreateList("Lore", NBTTypeId.String);
        int index = 0;

        for(Iterator lines = lore.iterator(); lines.hasNext(); ++index) {
            Component line = (Component)lines.next();
            loreList.add(TextUtil.componentToJson(line));
        }

        nbtItem.save();
    }

    /**
     * Removes both Name and Lore but keeps the display compound and any other keys in it. It
     * returns early when getCompound gives null.
     */
    public static void clearDisplayText(ItemStack stack) {
        NItem nbtItem = new NItem(stack);
        NCompound display = nbtItem.getCompound("display");
        if (display == null) {
            return;
        }

        display.removeKey("Name");
        display.removeKey("Lore");
        nbtItem.save();
    }

    /**
     * Drops the whole display compound, taking name, lore and anything else stored there.
     */
    public static void removeDisplay(ItemStack item) {
        NItem nbtItem = new NItem(item);
        nbtItem.removeKey("display");
        nbtItem.save();
    }

    /**
     * Returns without saving when there is no display compound, so items without display data are
     * left untouched.
     */
    public static void clearLore(ItemStack item) {
        NItem nbtItem = new NItem(item);
        if (!nbtItem.hasKey("display")) {
            return;
        }

        NCompound display = nbtItem.getCompound("display");
        if (display == null) {
            return;
        }

        display.removeKey("Lore");
        nbtItem.save();
    }

    /**
     * Same rebuild as replaceLoreText, but for a plain ItemStack wrapped in a new NItem; the
     * unconditional removeKey drops the old lore.
     */
    public static void setLoreText(ItemStack item, List<String> lore) {
        NItem nbtItem = new NItem(item);
        NCompound display = nbtItem.getOrCreateCompound("display");
        display.removeKey("Lore");
        NTagList loreList = display.getOrCreateList("Lore", NBTTypeId.String);
        Iterator lines = lore.iterator();

        while(lines.hasNext()) {
            String line = (String)lines.next();
            loreList.add(TextUtil.componentToJson(TextUtil.parseLegacyNoItalic(line)));
        }

        nbtItem.save();
    }

    /**
     * Uses the ItemMeta lore-component setter, so the meta is read, changed and written back.
     */
    public static void setLoreComponents(ItemStack item, List<Component> lore) {
        ItemMeta meta = item.getItemMeta();
        meta.setLoreComponents(lore);
        item.setItemMeta(meta);
    }

    public static void resetLore(ItemStack item) {
        // Appends one empty line after any existing lore; nothing already there is removed.
        addLore(item, Component.empty());
    }

    public static void setSingleLore(ItemStack item, String line) {
        // Appends the parsed legacy line after existing lore; it does not replace existing lines.
        addLore(item, TextUtil.parseLegacyNoItalic(line));
    }

    /**
     * Single-line append shared by resetLore and setSingleLore, creating display and Lore as
     * needed.
     */
    public static void addLore(ItemStack item, Component line) {
        NItem nbtItem = new NItem(item);
        NCompound display = nbtItem.getOrCreateCompound("display");
        NTagList loreList = display.getOrCreateList("Lore", NBTTypeId.String);
        loreList.add(TextUtil.componentToJson(line));
        nbtItem.save();
    }

    /**
     * Adds every ItemFlag the running server defines, writes the meta back and returns it for
     * further use.
     */
    public static ItemMeta addAllItemFlags(ItemStack item) {
        ItemMeta meta = item.getItemMeta();

        for(ItemFlag flag : ItemFlag.values()) {
            meta.addItemFlags(new ItemFlag[]{flag});
        }

        item.setItemMeta(meta);
        return meta;
    }

    public static ItemMeta hideAttributes(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        meta.addItemFlags(new ItemFlag[]{ItemFlag.HIDE_ATTRIBUTES});
        item.setItemMeta(meta);
        return meta;
    }

    public static ItemStack setPotionColor(ItemStack i, Color color) {
        // The cast assumes the stack carries PotionMeta, so only potion-like items may be passed.
        PotionMeta meta = (PotionMeta)i.getItemMeta();
        meta.setColor(color);
        i.setItemMeta(meta);
        return i;
    }

    public static ItemStack hidePotionEffects(ItemStack i) {
        PotionMeta meta = (PotionMeta)i.getItemMeta();
        meta.addItemFlags(new ItemFlag[]{ItemFlag.HIDE_POTION_EFFECTS});
        i.setItemMeta(meta);
        return i;
    }

    public static ItemStack clearPotionColor(ItemStack i) {
        // Passing a null color removes the custom potion tint.
        return setPotionColor(i, (Color)null);
    }

    /**
     * Takes one item from the main hand only when it holds a non-AIR stack with a positive amount;
     * a stack of 1 is set to amount 0.
     */
    public static void consumeMainHand(Player player) {
        if (player.getInventory().getItemInMainHand() != null && player.getInventory().getItemInMainHand().getType() != Material.AIR && player.getInventory().getItemInMainHand().getAmount() > 0 && player.getInventory().getItemInMainHand().getAmount() - 1 >= 0) {
            player.getInventory().getItemInMainHand().setAmount(player.getInventory().getItemInMainHand().getAmount() - 1);
        }

    }

    /**
     * Off-hand twin of consumeMainHand with the same guards.
     */
    public static void consumeOffHand(Player player) {
        if (player.getInventory().getItemInOffHand() != null && player.getInventory().getItemInOffHand().getType() != Material.AIR && player.getInventory().getItemInOffHand().getAmount() > 0 && player.getInventory().getItemInOffHand().getAmount() - 1 >= 0) {
            player.getInventory().getItemInOffHand().setAmount(player.getInventory().getItemInOffHand().getAmount() - 1);
        }

    }

    /**
     * Subtracts in place and returns the same stack; null or AIR is returned unchanged, and there
     * is no lower bound on the result.
     */
    public static ItemStack reduceAmount(ItemStack stack, int amount) {
        if (stack != null && stack.getType() != Material.AIR) {
            stack.setAmount(stack.getAmount() - amount);
            return stack;
        } else {
            return stack;
        }
    }

    public static int decrementAmount(ItemStack i) {
        return decrementAmountBy(i, 1);
    }

    /**
     * Returns the new amount after subtracting, or 0 for null or AIR. For example, 5 minus 2
     * leaves 3 and returns 3.
     */
    public static int decrementAmountBy(ItemStack stack, int amount) {
        if (stack != null && stack.getType() != Material.AIR) {
            stack.setAmount(stack.getAmount() - amount);
            return stack.getAmount();
        } else {
            return 0;
        }
    }

    /**
     * Adds one only while below the material's max stack size and returns the new amount; 0 means
     * nothing changed. For example, 63 of 64 becomes 64 and returns 64, but a full 64 returns 0.
     */
    public static int incrementAmount(ItemStack i) {
        if (i != null && i.getType() != Material.AIR && i.getAmount() > 0 && i.getAmount() + 1 <= i.getType().getMaxStackSize()) {
            i.setAmount(i.getAmount() + 1);
            return i.getAmount();
        } else {
            return 0;
        }
    }

    /**
     * Only applies to stacks whose material has durability and whose meta is Damageable; anything
     * else is returned unchanged. An Unbreaking roll that comes back false also skips the damage.
     */
    public static ItemStack damageItem(Player p, ItemStack i, int damage) {
        if (i != null && i.getType().getMaxDurability() != 0 && i.getItemMeta() instanceof Damageable) {
            if (!rollUnbreaking(i)) {
                return i;
            } else {
                Damageable meta = (Damageable)i.getItemMeta();
                // Damage that would push past max durability turns the stack into AIR with no
                // damage event. For example, max 250 with current damage 249 plus 2 gives 251 and
                // breaks it, while plus 1 stores 250.
                if ((int)damage + meta.getDamage() > i.getType().getMaxDurability()) {
                    i.setType(Material.AIR);
                    return i;
                } else {
                    meta.setDamage((short)((int)damage + meta.getDamage()));
                    i.setItemMeta((ItemMeta)meta);
                    if (meta.getDamage() > i.getType().getMaxDurability()) {
                        i.setType(Material.AIR);
                    }

                    // The event is built and fired after the new damage is stored, so listeners
                    // see the updated stack.
                    PlayerItemDamageEvent event = new PlayerItemDamageEvent(p, i, damage);
                    Bukkit.getPluginManager().callEvent(event);
                    return i;
                }
            }
        } else {
            return i;
        }
    }

    /**
     * Like damageItem but fires no event and has no pre-check: it stores the sum first and turns
     * the stack into AIR only when the stored damage exceeds max durability.
     */
    public static ItemStack addDamage(ItemStack i, int damage) {
        if (i != null && i.getType().getMaxDurability() != 0 && i.getItemMeta() instanceof Damageable) {
            if (!rollUnbreaking(i)) {
                return i;
            } else {
                Damageable meta = (Damageable)i.getItemMeta();
                meta.setDamage((short)((int)damage + meta.getDamage()));
                i.setItemMeta((ItemMeta)meta);
                if (meta.getDamage() > i.getType().getMaxDurability()) {
                    i.setType(Material.AIR);
                }

                return i;
            }
        } else {
            return i;
        }
    }

    /**
     * Remaining uses equal max durability minus current damage, e.g. diamond sword 1561 with
     * damage 61 gives 1500. The result is -1 for null or non-damageable stacks.
     */
    public static int getRemainingDurability(ItemStack i) {
        if (i != null && i.getType().getMaxDurability() != 0 && i.getItemMeta() instanceof Damageable) {
            Damageable meta = (Damageable)i.getItemMeta();
            return i.getType().getMaxDurability() - meta.getDamage();
        } else {
            return -1;
        }
    }

    public static int getMaxDurability2(ItemStack i) {
        return i.getType().getMaxDurability();
    }

    /**
     * Inverse of getRemainingDurability: damage is set to max minus remaining, so 1500 remaining
     * on a 1561-durability item stores damage 61.
     */
    public static ItemStack setRemainingDurability(ItemStack i, int remaining) {
        if (i != null && i.getType().getMaxDurability() != 0 && i.getItemMeta() instanceof Damageable) {
            Damageable meta = (Damageable)i.getItemMeta();
            meta.setDamage(i.getType().getMaxDurability() - remaining);
            i.setItemMeta((ItemMeta)meta);
            return i;
        } else {
            return i;
        }
    }

    /**
     * Clears all damage when the meta is Damageable; other items pass through unchanged.
     */
    public static ItemStack repairItem(ItemStack i) {
        if (!(i.getItemMeta() instanceof Damageable)) {
            return i;
        } else {
            Damageable meta = (Damageable)i.getItemMeta();
            meta.setDamage(0);
            i.setItemMeta((ItemMeta)meta);
            return i;
        }
    }

    public static ItemStack damageByOne(ItemStack item) {
        return addDamage(item, 1);
    }

    /**
     * Uses the legacy durability field instead of Damageable meta; one point is added only when
     * the Unbreaking roll allows it.
     */
    @Deprecated
    public static void damageMainHandLegacy(Player p) {
        if (rollUnbreaking(p.getInventory().getItemInMainHand())) {
            p.getInventory().getItemInMainHand().setDurability((short)(1 + p.getInventory().getItemInMainHand().getDurability()));
        }

    }

    public static void damageLegacy(ItemStack itemStack) {
        addLegacyDurability(itemStack, 1);
    }

    /**
     * No Unbreaking roll and no break check; the sum is cast to short and written directly.
     */
    public static void addLegacyDurability(ItemStack itemStack, int damage) {
        itemStack.setDurability((short)(damage + itemStack.getDurability()));
    }

    /**
     * Subtracts the amount, truncated to an int, from the current damage, e.g. 2.9 removes 2
     * points. The cast assumes Damageable meta.
     */
    public static ItemStack repairDamage(ItemStack item, double amount) {
        Damageable meta = (Damageable)item.getItemMeta();
        meta.setDamage(meta.getDamage() - (short)((int)amount));
        item.setItemMeta((ItemMeta)meta);
        return item;
    }

    public static ItemStack repairOne(ItemStack stack) {
        return repairDamage(stack, 1.0D);
    }

    /**
     * Overwrites damage with the truncated amount; assumes Damageable meta.
     */
    public static void setDamage(ItemStack item, double amount) {
        Damageable meta = (Damageable)item.getItemMeta();
        meta.setDamage((short)((int)amount));
        item.setItemMeta((ItemMeta)meta);
    }

    public static double getDamage2(ItemStack item) {
        Damageable meta = (Damageable)item.getItemMeta();
        return (double)meta.getDamage();
    }

    /**
     * Materials without durability are never broken; otherwise broken means damage strictly above
     * max, the same threshold addDamage uses for turning a stack into AIR.
     */
    public static boolean isBroken(ItemStack item) {
        if (item.getType().getMaxDurability() <= 0) {
            return false;
        } else {
            Damageable meta = (Damageable)item.getItemMeta();
            return meta.getDamage() > item.getType().getMaxDurability();
        }
    }

    public static ItemStack setUnbreakable(ItemStack item, boolean unbreakable) {
        ItemMeta meta = item.getItemMeta();
        meta.setUnbreakable(unbreakable);
        item.setItemMeta(meta);
        return item;
    }

    public static boolean isUnbreakable2(ItemStack item) {
        return item.getItemMeta().isUnbreakable();
    }

    /**
     * Reads the NBT Unbreakable flag directly; a missing key counts as breakable.
     */
    public static boolean isUnbreakableNbt(NItem nbtItem) {
        return nbtItem.hasKey("Unbreakable") && nbtItem.getBoolean("Unbreakable");
    }

    /**
     * True means damage should be applied. Without the DURABILITY (Unbreaking) enchantment it is
     * always true; with it, the result comes from rollChance at the enchantment level.
     */
    public static boolean rollUnbreaking(ItemStack item) {
        return item.getItemMeta().hasEnchant(Enchantment.DURABILITY) ? rollChance(item.getItemMeta().getEnchantLevel(Enchantment.DURABILITY)) : true;
    }

    public static boolean rollChance(int level) {
        // True only when PacketSender.randomRange over 1 to 1+level returns exactly 1; for level 3
        // that range is 1 to 4.
        return PacketSender.randomRange(1, 1 + level) == 1.0D;
    }

    public static ItemStack getMainHandItem(Player player) {
        return player.getInventory().getItemInMainHand();
    }

    public static void giveItem(Player player, ItemStack item) {
        giveOrDrop(player, item);
    }

    /**
     * Null entries are skipped, so callers may pass sparse arrays.
     */
    public static void giveItems(Player player, ItemStack... items) {

        for (ItemStack item : items) {
            if (item != null) {
                giveItem(player, item);
            }
        }

    }

    public static void giveItemIfNotNull(Player p, ItemStack itemStack) {
        if (itemStack != null) {
            giveItem(p, itemStack);
        }

    }

    /**
     * addItem returns the leftovers that did not fit, keyed by argument index. Each non-AIR
     * leftover is dropped at the player's feet with zero pickup delay.
     */
    public static void giveOrDrop(Player player, ItemStack... items) {
        player.getInventory().addItem(items).forEach((integer, stack) -> {
            if (stack != null && stack.getType() != Material.AIR) {
                Item drop = player.getWorld().dropItem(player.getLocation(), stack);

                // setOwner is missing from some server APIs; the NoSuchMethodError is swallowed
                // and the drop keeps no owner there.
                try {
                    drop.setOwner(player.getUniqueId());
                } catch (NoSuchMethodError ignored) {
                }

                drop.setPickupDelay(0);
            }
        });
    }

    public static boolean isDamageable(Material material) {
        // Any material with positive max durability counts as damageable.
        return material.getMaxDurability() > 0;
    }

    /**
     * Preference order: custom display name, then the localized name from getI18NDisplayName, then
     * the enum name title-cased with spaces when that method is missing. A name starting with the
     * white color code has all colors stripped; other names keep their colors.
     */
    public static String getItemName(ItemStack itemStack) {
        if (itemStack == null) {
            return null;
        } else {
            String name = "";
            if (itemStack.hasItemMeta() && itemStack.getItemMeta().hasDisplayName()) {
                name = itemStack.getItemMeta().getDisplayName();
            } else {
                try {
                    name = itemStack.getI18NDisplayName();
                } catch (NoSuchMethodError error) {
                    // Fallback example: DIAMOND_SWORD becomes "Diamond Sword".
                    name = WordUtils.capitalizeFully(itemStack.getType().toString()).replace("_", " ");
                }
            }

            return name.startsWith(ChatColor.WHITE.toString()) ? ChatColor.stripColor(name) : name;
        }
    }

    /**
     * Same name lookup as getItemName, but the given color is prefixed and no color stripping is
     * done; assumes a non-null stack.
     */
    public static String getColoredName(ItemStack itemStack, ChatColor color) {
        String name = "";
        if (itemStack.hasItemMeta() && itemStack.getItemMeta().hasDisplayName()) {
            name = color + itemStack.getItemMeta().getDisplayName();
        } else {
            try {
                name = color + itemStack.getI18NDisplayName();
            } catch (NoSuchMethodError error) {
                name = color + WordUtils.capitalizeFully(itemStack.getType().toString()).replace("_", " ");
            }
        }

        return name;
    }

    /**
     * Builds a throwaway stack to get the localized name; the fallback title-cases the enum name
     * and prefixes gray, which the localized path does not.
     */
    public static String getMaterialDisplayName(Material material) {
        String name = "";

        try {
            name = (new ItemStack(material)).getI18NDisplayName();
        } catch (NoSuchMethodError error) {
            name = ChatColor.GRAY + WordUtils.capitalizeFully(material.toString()).replace("_", " ");
        }

        return name;
    }

    public static String getTranslationKey(Material material) {
        // The inner format produces "block.minecraft.%s" or "item.minecraft.%s" (the doubled
        // percent survives as one), and the outer one fills in the lowercase enum name. So STONE
        // gives "block.minecraft.stone" and DIAMOND_SWORD gives "item.minecraft.diamond_sword".
        return String.format(String.format("%s.minecraft.%%s", material.isBlock() ? "block" : "item"), material.toString().toLowerCase());
    }

    public static double getAttackDamage(Material m) {
        // On 1.16+ the netherite table is tried first and falls back to the default table; older
        // servers use only the default table.
        return MinecraftVersion.getVersion().getVersionId() >= MinecraftVersion.MC1_16_R1.getVersionId() ? getNetheriteAttackDamage(m) : getDefaultAttackDamage(m);
    }

    /**
     * Holds only the netherite entries; every other material is answered by
     * getDefaultAttackDamage.
     */
    private static double getNetheriteAttackDamage(Material material) {
        switch(material) {
            case NETHERITE_HOE:
                return 6.0D;
            case NETHERITE_AXE:
                return 7.0D;
            case NETHERITE_SHOVEL:
            case NETHERITE_PICKAXE:
                return 6.0D;
            case NETHERITE_SWORD:
                return 8.0D;
            default:
                return getDefaultAttackDamage(material);
        }
    }

    /**
     * Fixed per-material values with 1.0 for anything unlisted. Hoes of every tier share 1.0, and
     * diamond, iron and stone axes share 9.0.
     */
    private static double getDefaultAttackDamage(Material m) {
        switch(m) {
            case DIAMOND_HOE:
            case IRON_HOE:
            case GOLDEN_HOE:
            case STONE_HOE:
            case WOODEN_HOE:
                return 1.0D;
            case DIAMOND_SWORD:
                return 7.0D;
            case DIAMOND_AXE:
            case IRON_AXE:
            case STONE_AXE:
                return 9.0D;
            case IRON_SWORD:
                return 6.0D;
            case GOLDEN_AXE:
                return 7.0D;
            case GOLDEN_SWORD:
                return 4.0D;
            case STONE_SWORD:
                return 5.0D;
            case WOODEN_AXE:
                return 7.0D;
            case WOODEN_SWORD:
                return 4.0D;
            case DIAMOND_SHOVEL:
                return 5.5D;
            case IRON_SHOVEL:
                return 4.5D;
            case GOLDEN_SHOVEL:
                return 2.5D;
            case STONE_SHOVEL:
                return 3.5D;
            case WOODEN_SHOVEL:
                return 2.5D;
            case DIAMOND_PICKAXE:
                return 5.0D;
            case IRON_PICKAXE:
                return 4.0D;
            case GOLDEN_PICKAXE:
                return 2.0D;
            case STONE_PICKAXE:
                return 3.0D;
            case WOODEN_PICKAXE:
                return 2.0D;
            case TRIDENT:
                return 9.0D;
            default:
                return 1.0D;
        }
    }

    /**
     * Same version split as getAttackDamage, applied to the attack-speed tables.
     */
    public static double getAttackSpeed(Material m) {
        return MinecraftVersion.getVersion().getVersionId() >= MinecraftVersion.MC1_16_R1.getVersionId() ? getNetheriteAttackSpeed(m) : getDefaultAttackSpeed(m);
    }

    /**
     * Only the netherite hoe and axe are listed here; other netherite tools fall through to the
     * default table and its 4.0 default.
     */
    private static double getNetheriteAttackSpeed(Material material) {
        switch(material) {
            case NETHERITE_HOE:
                return 4.0D;
            case NETHERITE_AXE:
                return 1.0D;
            default:
                return getDefaultAttackSpeed(material);
        }
    }

    /**
     * The sword cases break out of the switch instead of returning, so all five sword tiers reach
     * the final return of 1.6. Unlisted materials return 4.0 from the default branch.
     */
    private static double getDefaultAttackSpeed(Material m) {
        switch(m) {
            case DIAMOND_HOE:
                return 4.0D;
            case DIAMOND_AXE:
                return 1.0D;
            case DIAMOND_SWORD:
                break;
            case IRON_HOE:
                return 3.0D;
            case IRON_AXE:
                return 0.9D;
            case IRON_SWORD:
                break;
            case GOLDEN_HOE:
                return 1.0D;
            case GOLDEN_AXE:
                return 1.0D;
            case GOLDEN_SWORD:
                break;
            case STONE_HOE:
                return 2.0D;
            case STONE_AXE:
                return 0.8D;
            case STONE_SWORD:
                break;
            case WOODEN_HOE:
                return 1.0D;
            case WOODEN_AXE:
                return 0.8D;
            case WOODEN_SWORD:
                break;
            case DIAMOND_SHOVEL:
            case IRON_SHOVEL:
            case GOLDEN_SHOVEL:
            case STONE_SHOVEL:
            case WOODEN_SHOVEL:
                return 1.0D;
            case DIAMOND_PICKAXE:
            case IRON_PICKAXE:
            case GOLDEN_PICKAXE:
            case STONE_PICKAXE:
            case WOODEN_PICKAXE:
                return 1.2D;
            case TRIDENT:
                return 1.1D;
            default:
                return 4.0D;
        }

        return 1.6D;
    }

    /**
     * Material.valueOf is case-sensitive and throws for unknown or null names; the catch turns
     * both into false, so "STONE" is valid and "stone" is not.
     */
    public static boolean isValidMaterial(String str) {
        try {
            Material.valueOf(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True only when the event's hand is the off hand; the main hand and any other value give
     * false.
     */
    public static boolean isOffHand(PlayerInteractEvent event) {
        return event.getHand() == EquipmentSlot.OFF_HAND;
    }

    public static boolean isOffHandEntity(PlayerInteractEntityEvent event) {
        return event.getHand() == EquipmentSlot.OFF_HAND;
    }

    /**
     * On 1.16+ the crimson and warped stems also count as logs; stripped logs and wood blocks are
     * not listed in either branch.
     */
    public static boolean isLog(Material material) {
        if (MinecraftVersion.getVersion().getVersionId() >= MinecraftVersion.MC1_16_R1.getVersionId()) {
            switch (material) {
                case OAK_LOG:
                case SPRUCE_LOG:
                case BIRCH_LOG:
                case JUNGLE_LOG:
                case ACACIA_LOG:
                case DARK_OAK_LOG:
                case CRIMSON_STEM:
                case WARPED_STEM:
                    return true;
                default:
                    return false;
            }
        } else {
            switch (material) {
                case OAK_LOG:
                case SPRUCE_LOG:
                case BIRCH_LOG:
                case JUNGLE_LOG:
                case ACACIA_LOG:
                case DARK_OAK_LOG:
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * On 1.16+ the nether wart and warped wart blocks are also counted alongside the six overworld
     * leaf types.
     */
    public static boolean isLeaves(Material material) {
        if (MinecraftVersion.getVersion().getVersionId() >= MinecraftVersion.MC1_16_R1.getVersionId()) {
            switch (material) {
                case OAK_LEAVES:
                case SPRUCE_LEAVES:
                case BIRCH_LEAVES:
                case JUNGLE_LEAVES:
                case ACACIA_LEAVES:
                case DARK_OAK_LEAVES:
                case NETHER_WART_BLOCK:
                case WARPED_WART_BLOCK:
                    return true;
                default:
                    return false;
            }
        } else {
            switch (material) {
                case OAK_LEAVES:
                case SPRUCE_LEAVES:
                case BIRCH_LEAVES:
                case JUNGLE_LEAVES:
                case ACACIA_LEAVES:
                case DARK_OAK_LEAVES:
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Takes one item from whichever hand placed the block; any hand other than the off hand is
     * treated as the main hand.
     */
    public static void consumeOnPlace(BlockPlaceEvent event) {
        if (event.getHand() == EquipmentSlot.OFF_HAND) {
            consumeOffHand(event.getPlayer());
        } else {
            consumeMainHand(event.getPlayer());
        }

    }

    public static ItemStack getProjectileItem(Projectile projectile) {
        // Delegates to the version-specific projectile helper held by EntityTypeHelpers.
        return EntityTypeHelpers.projectileHelper.getProjectileItem(projectile);
    }

    public static boolean isThrowable(ItemStack i) {
        // A fixed list of throwable item types; any other material, including AIR, is false.
        switch(i.getType()) {
            case EGG:
            case EXPERIENCE_BOTTLE:
            case SNOWBALL:
            case SPLASH_POTION:
            case ENDER_PEARL:
            case TRIDENT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only acts on non-null stacks whose material name starts with "LEATHER_", and only on 1.16
     * R2+ where the HIDE_DYE flag is set.
     */
    public static void hideLeatherDye(ItemStack itemStack) {
        if (itemStack != null) {
            if (itemStack.getType().toString().startsWith("LEATHER_")) {
                if (MinecraftVersion.getVersion().getVersionId() >= MinecraftVersion.MC1_16_R2.getVersionId()) {
                    ItemMeta meta = itemStack.getItemMeta();
                    if (meta instanceof LeatherArmorMeta) {
                        meta.addItemFlags(new ItemFlag[]{ItemFlag.HIDE_DYE});
                    }

                    // The meta is written back even when it was not LeatherArmorMeta and no flag
                    // was added.
                    itemStack.setItemMeta(meta);
                }
            }
        }
    }

    /**
     * Changes the given meta only; the caller must still apply it to a stack. Below 1.16 R2 it
     * does nothing.
     */
    public static void hideLeatherDye(ItemMeta meta) {
        if (MinecraftVersion.getVersion().getVersionId() >= MinecraftVersion.MC1_16_R2.getVersionId()) {
            meta.addItemFlags(new ItemFlag[]{ItemFlag.HIDE_DYE});
        }
    }

    public static void playBreakEffect(Player player, ItemStack item) {
        if (player != null) {
            // Volume 10 and pitch 1 for the break sound, played at the player's location.
            player.playSound(player.getLocation(), Sound.ENTITY_ITEM_BREAK, 10.0F, 1.0F);
            // Ten item-crack particles appear one block ahead along the look direction and half a
            // block up, spread 0.3/0.5/0.3 with speed 0.1, and show the given item.
            player.getWorld().spawnParticle(Particle.ITEM_CRACK, player.getLocation().add(player.getLocation().getDirection()).add(0.0D, 0.5D, 0.0D), 10, 0.3D, 0.5D, 0.3D, 0.1D, item);
        }
    }

    /**
     * Maps each tool tier to a fixed reach value, and AIR and unlisted materials to 1.0. Netherite
     * tools get 9.0 only on 1.16+.
     */
    public static float getReach(ItemStack item) {
        if (item.getType() == Material.AIR) {
            return 1.0F;
        } else {
            switch(item.getType()) {
                case STONE_SWORD:
                case STONE_AXE:
                case STONE_HOE:
                case STONE_SHOVEL:
                case STONE_PICKAXE:
                    return 4.0F;
                case GOLDEN_SWORD:
                case GOLDEN_AXE:
                case GOLDEN_HOE:
                case GOLDEN_SHOVEL:
                case GOLDEN_PICKAXE:
                    return 12.0F;
                case DIAMOND_SWORD:
                case DIAMOND_AXE:
                case DIAMOND_HOE:
                case DIAMOND_SHOVEL:
                case DIAMOND_PICKAXE:
                    return 8.0F;
                case IRON_SWORD:
                case IRON_AXE:
                case IRON_HOE:
                case IRON_SHOVEL:
                case IRON_PICKAXE:
                    return 6.0F;
                case WOODEN_SWORD:
                case WOODEN_AXE:
                case WOODEN_HOE:
                case WOODEN_SHOVEL:
                case WOODEN_PICKAXE:
                    return 2.0F;
                default:
                    if (MinecraftVersion.getVersion().getVersionId() >= MinecraftVersion.MC1_16_R1.getVersionId()) {
                        switch(item.getType()) {
                            case NETHERITE_SWORD:
                            case NETHERITE_AXE:
                            case NETHERITE_HOE:
                            case NETHERITE_SHOVEL:
                            case NETHERITE_PICKAXE:
                                return 9.0F;
                            default:
                                return 1.0F;
                        }
                    } else {
                        return 1.0F;
                    }
            }
        }
    }

    /**
     * Raises the target's enchantments to the source's levels without ever lowering them: source
     * Sharpness 5 onto target Sharpness 3 gives 5, but a target at 6 keeps 6. The true flag lets
     * levels above the normal maximum through.
     */
    public static void copyEnchants(ItemStack from, ItemStack to) {
        ItemMeta fromMeta = from.getItemMeta();
        ItemMeta toMeta = to.getItemMeta();
        if (fromMeta.hasEnchants()) {
            for (Map.Entry<Enchantment, Integer> entry : fromMeta.getEnchants().entrySet()) {
                if (toMeta.getEnchantLevel(entry.getKey()) >= entry.getValue()) {
                    continue;
                }

                toMeta.addEnchant(entry.getKey(), entry.getValue(), true);
            }
        }

        // The target meta is written back even when the source had no enchantments.
        to.setItemMeta(toMeta);
    }

    public static void copyCustomModelData(ItemStack from, ItemStack to) {
        ItemMeta fromMeta = from.getItemMeta();
        ItemMeta toMeta = to.getItemMeta();
        // A source without custom model data makes the target's value 0 rather than leaving the
        // target's own value in place.
        if (fromMeta.hasCustomModelData()) {
            toMeta.setCustomModelData(fromMeta.getCustomModelData());
        } else {
            toMeta.setCustomModelData(0);
        }

        to.setItemMeta(toMeta);
    }

    /**
     * Removes every enchantment the meta reports and writes the meta back; stored book
     * enchantments are not touched by this call.
     */
    public static void removeEnchants(ItemStack to) {
        ItemMeta toMeta = to.getItemMeta();
        if (toMeta.hasEnchants()) {
            for (Map.Entry<Enchantment, Integer> entry : toMeta.getEnchants().entrySet()) {
                toMeta.removeEnchant(entry.getKey());
            }
        }

        to.setItemMeta(toMeta);
    }

    public static int getCustomModelData(ItemStack i) {
        ItemMeta meta = i.getItemMeta();
        // Returns 0 when no custom model data is set, so 0 also stands for "none".
        return !meta.hasCustomModelData() ? 0 : meta.getCustomModelData();
    }

    public static void setCustomModelData(ItemStack i, int id) {
        ItemMeta meta = i.getItemMeta();
        meta.setCustomModelData(id);
        i.setItemMeta(meta);
    }

    public static boolean isEmpty(ItemStack item) {
        // Null and AIR both count as empty; a non-AIR stack with amount 0 does not.
        return item == null || item.getType() == Material.AIR;
    }

    public static ItemStack emptyStack() {
        return new ItemStack(Material.AIR);
    }

    /**
     * Merges the NBT of the second stack into the first, saves it and returns the NItem's item.
     */
    public static ItemStack mergeNbt(ItemStack stack, ItemStack from) {
        NItem source = new NItem(stack);
        source.mergeCompound(new NItem(from));
        source.save();
        return source.getItem();
    }

    /**
     * Compares the predicted pickup slot with the held hotbar slot; null, meaning no room, gives
     * false.
     */
    public static boolean isPickedIntoHeldSlot(PlayerPickupItemEvent event) {
        Integer slot = getPickupSlot(event);
        if (slot == null) {
            return false;
        } else {
            return slot == event.getPlayer().getInventory().getHeldItemSlot();
        }
    }

    public static Integer getPickupSlot(PlayerPickupItemEvent event) {
        return findSlotFor(event.getPlayer(), event.getItem().getItemStack());
    }

    /**
     * Prefers the slot first() reports for the item when that slot is not yet full, otherwise the
     * first empty slot. Null means neither exists.
     */
    public static Integer findSlotFor(Player player, ItemStack item) {
        Inventory inventory = player.getInventory();
        int slot = inventory.first(item);
        if (slot != -1) {
            ItemStack stored = inventory.getItem(slot);
            // A missing or full stack at the matched slot cannot take more items, so the search
            // falls back to an empty slot.
            if (stored == null) {
                slot = -1;
            } else if (stored.getAmount() >= stored.getMaxStackSize()) {
                slot = -1;
            }
        }

        if (slot == -1) {
            slot = inventory.firstEmpty();
        }

        return slot == -1 ? null : Integer.valueOf(slot);
    }

    public static ItemStack copyWithAmount(ItemStack stack, int amount) {
        // Works on a clone, so the original stack's amount is left unchanged.
        ItemStack stack_ = stack.clone();
        stack_.setAmount(amount);
        return stack_;
    }

    public static boolean isHandSlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.HAND || slot == EquipmentSlot.OFF_HAND;
    }

    public static boolean isArmorSlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.HEAD
                || slot == EquipmentSlot.CHEST
                || slot == EquipmentSlot.LEGS
                || slot == EquipmentSlot.FEET;
    }

    /**
     * Null input and any armor type other than the four listed map to null.
     */
    public static EquipmentSlot toEquipmentSlot(ArmorType at) {
        if (at == null)
            return null;

        return switch (at) {
            case HELMET -> EquipmentSlot.HEAD;
            case CHESTPLATE -> EquipmentSlot.CHEST;
            case LEGGINGS -> EquipmentSlot.LEGS;
            case BOOTS -> EquipmentSlot.FEET;
            default -> null;
        };
    }

    static {
        // The guard keeps NETHERITE_SWORD and NETHERITE_AXE from being referenced on older
        // servers, whose Material enum lacks them.
        if (ServerVersionCheck.isMc116Plus) {
            SWORDS = new Material[] { Material.DIAMOND_SWORD, Material.IRON_SWORD, Material.GOLDEN_SWORD, Material.STONE_SWORD, Material.WOODEN_SWORD, Material.NETHERITE_SWORD};
        } else {
            SWORDS = new Material[] { Material.DIAMOND_SWORD, Material.IRON_SWORD, Material.GOLDEN_SWORD, Material.STONE_SWORD, Material.WOODEN_SWORD};
        }

        if (ServerVersionCheck.isMc116Plus) {
            AXES = new Material[] { Material.DIAMOND_AXE, Material.IRON_AXE, Material.GOLDEN_AXE, Material.STONE_AXE, Material.WOODEN_AXE, Material.NETHERITE_AXE};
        } else {
            AXES = new Material[] { Material.DIAMOND_AXE, Material.IRON_AXE, Material.GOLDEN_AXE, Material.STONE_AXE, Material.WOODEN_AXE};
        }

        HOES = new Material[] { Material.DIAMOND_HOE, Material.IRON_HOE, Material.GOLDEN_HOE, Material.STONE_HOE, Material.WOODEN_HOE};
        SHOVELS = new Material[] { Material.DIAMOND_SHOVEL, Material.IRON_SHOVEL, Material.GOLDEN_SHOVEL, Material.STONE_SHOVEL, Material.WOODEN_SHOVEL};
        LEATHER_ARMOR = new Material[]{ Material.LEATHER_HELMET, Material.LEATHER_CHESTPLATE, Material.LEATHER_LEGGINGS, Material.LEATHER_BOOTS};
    }
}
