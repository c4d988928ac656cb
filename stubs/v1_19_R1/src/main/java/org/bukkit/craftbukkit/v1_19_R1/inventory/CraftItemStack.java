// Stand-in for CraftBukkit 1.19.2's item stack: converts between Bukkit and server stacks. The NBT a Bukkit
// stack's meta stands for (name, lore, custom model data, unbreakable, damage) goes to and from the meta;
// the rest of a server stack's NBT is kept with the Bukkit copy and goes back with it.
package org.bukkit.craftbukkit.v1_19_R1.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.common.collect.MapMaker;
import net.minecraft.nbt.NBTTagCompound;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_19_R1.util.CraftMagicNumbers;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftItemStack extends ItemStack {
    /** The NBT of each Bukkit stack that its meta doesn't hold, by identity. */
    private static final Map<ItemStack, NBTTagCompound> UNHANDLED = new MapMaker().weakKeys().makeMap();

    private CraftItemStack(Material type, int amount) {
        super(type, amount);
    }

    /** A server copy of the stack (air for null). */
    public static net.minecraft.world.item.ItemStack asNMSCopy(ItemStack stack) {
        if (stack == null || stack.getType() == null) {
            return CraftMagicNumbers.getItem(Material.AIR).Q_();
        }
        net.minecraft.world.item.ItemStack copy = new net.minecraft.world.item.ItemStack(CraftMagicNumbers.getItem(stack.getType()), stack.getAmount());
        NBTTagCompound tag = UNHANDLED.containsKey(stack) ? UNHANDLED.get(stack).c() : new NBTTagCompound();
        ItemMeta meta = stack.hasItemMeta() ? stack.getItemMeta() : null;
        if (meta != null) {
            NBTTagCompound display = tag.p("display");
            if (meta.hasDisplayName()) {
                display.a("Name", meta.getDisplayName());
            }
            if (meta.hasLore() && meta.getLore() != null) {
                display.put("Lore", new ArrayList<>(meta.getLore()));
            }
            if (!display.isEmpty()) {
                tag.a("display", display);
            }
            if (meta.hasCustomModelData()) {
                tag.a("CustomModelData", meta.getCustomModelData());
            }
            if (meta.isUnbreakable()) {
                tag.a("Unbreakable", true);
            }
            if (meta instanceof Damageable damageable && damageable.getDamage() != 0) {
                tag.a("Damage", damageable.getDamage());
            }
        }
        copy.setTag(tag);
        return copy;
    }

    /** A Bukkit copy of the server stack. */
    public static ItemStack asBukkitCopy(net.minecraft.world.item.ItemStack stack) {
        return fill(new ItemStack(Material.AIR), stack);
    }

    /** A Bukkit stack of the server stack. */
    public static CraftItemStack asCraftMirror(net.minecraft.world.item.ItemStack stack) {
        return (CraftItemStack) fill(new CraftItemStack(Material.AIR, 0), stack);
    }

    @SuppressWarnings("unchecked")
    private static ItemStack fill(ItemStack bukkit, net.minecraft.world.item.ItemStack stack) {
        Material type = stack == null ? null : CraftMagicNumbers.getMaterial(stack.c());
        if (type == null || stack.isEmpty()) {
            bukkit.setType(Material.AIR);
            bukkit.setAmount(0);
            return bukkit;
        }
        bukkit.setType(type);
        bukkit.setAmount(stack.getCount());
        NBTTagCompound rest = stack.u() == null ? new NBTTagCompound() : stack.u().c();
        ItemMeta meta = bukkit.getItemMeta();
        if (meta != null) {
            NBTTagCompound display = rest.p("display");
            if (display.get("Name") instanceof String name) {
                meta.setDisplayName(name);
                display.r("Name");
            }
            if (display.get("Lore") instanceof List<?> lore) {
                List<String> lines = new ArrayList<>();
                lore.forEach(line -> lines.add(String.valueOf(line)));
                meta.setLore(lines);
                display.r("Lore");
            }
            rest.r("display");
            if (!display.isEmpty()) {
                rest.a("display", display);
            }
            if (rest.get("CustomModelData") instanceof Integer data) {
                meta.setCustomModelData(data);
                rest.r("CustomModelData");
            }
            if (rest.get("Unbreakable") instanceof Byte unbreakable) {
                meta.setUnbreakable(unbreakable != 0);
                rest.r("Unbreakable");
            }
            if (meta instanceof Damageable damageable && rest.get("Damage") instanceof Integer damage) {
                damageable.setDamage(damage);
                rest.r("Damage");
            }
            bukkit.setItemMeta(meta);
        }
        if (!rest.isEmpty()) {
            UNHANDLED.put(bukkit, rest);
        }
        return bukkit;
    }
}
