package dev.lone.itemsadder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.destroystokyo.paper.event.inventory.PrepareGrindstoneEvent;

import ia.nms.nbt.NItem;
import ia.util.PluginInstance;

import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_19_R1.inventory.CraftInventory;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.event.player.PlayerItemMendEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.SmithingInventory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Custom durability and repair, the anvil and grindstone fixes, and the workstations custom items can't be used in. */
class ItemDurabilityTest {
    static CraftServer server;
    static CraftPlayer alex;

    /** An open anvil, smithing table ... until the stand-in server opens its own. */
    static class Station extends CraftInventory implements AnvilInventory, SmithingInventory {
        int repairCost;

        Station(InventoryType type, int size) {
            super(null, type, size);
        }

        @Override
        public int getRepairCost() {
            return repairCost;
        }

        @Override
        public void setRepairCost(int levels) {
            repairCost = levels;
        }

        @Override
        public void setResult(ItemStack item) {
            setItem(getSize() - 1, item);
        }

        InventoryView view() {
            return new InventoryView() {
                @Override
                public Inventory getTopInventory() {
                    return Station.this;
                }
            };
        }
    }

    @BeforeAll
    static void start() throws Exception {
        server = TestServer.startWithContent("testitems");
        alex = server.join("Alex");
    }

    @AfterAll
    static void stop() {
        server.shutdown();
    }

    static ItemStack give(String id) {
        return PluginInstance.getInstance().getCustomItem("testitems:" + id).toItemStack();
    }

    static List<String> fire(Event event) {
        int mark = server.getOutput().size();
        server.call(() -> {
            Bukkit.getPluginManager().callEvent(event);
            return null;
        });
        List<String> output = server.getOutput();
        return output.subList(mark, output.size());
    }

    static int durability(ItemStack stack) {
        return new NItem(stack).getCompound("itemsadder").getInteger("custom_durability");
    }

    @Test
    void customDurabilityReplacesVanillaDamageAndMendingRepairsIt() throws Exception {
        ItemStack pickaxe = give("ruby_pickaxe");
        assertEquals(10, durability(pickaxe));
        PlayerItemDamageEvent damage = new PlayerItemDamageEvent(alex, pickaxe, 3);
        fire(damage);
        assertTrue(damage.isCancelled());
        assertEquals(7, durability(pickaxe));
        fire(new PlayerItemMendEvent(alex, pickaxe, 2));
        for (int i = 0; i < 40 && server.call(() -> durability(pickaxe)) != 9; i++) {
            Thread.sleep(50);
        }
        assertEquals(9, durability(pickaxe));
        assertTrue(fire(new PlayerItemDamageEvent(alex, pickaxe, 20)).contains("[Alex] (sound ENTITY_ITEM_BREAK volume 10.0 pitch 1.0)"));
        assertEquals(0, durability(pickaxe));
        assertEquals(1, pickaxe.getAmount());
    }

    @Test
    void aToolThatDisappearsWhenBrokenLeavesTheHandAtItsLastUse() {
        ItemStack knife = give("ruby_knife");
        server.call(() -> {
            alex.getInventory().setItemInMainHand(knife);
            return null;
        });
        fire(new PlayerItemDamageEvent(alex, knife, 1));
        assertEquals(1, durability(server.call(() -> alex.getInventory().getItemInMainHand())));
        fire(new PlayerItemDamageEvent(alex, knife, 1));
        assertEquals(Material.AIR, server.call(() -> alex.getInventory().getItemInMainHand()).getType());
    }

    @Test
    void anvilCostsLessForCustomItems() {
        Station anvil = new Station(InventoryType.CRAFTING, 3);
        anvil.setItem(0, give("ruby_pickaxe"));
        anvil.setItem(1, new ItemStack(Material.DIAMOND_PICKAXE));
        anvil.setRepairCost(5);
        fire(new PrepareAnvilEvent(anvil.view(), give("ruby_pickaxe")));
        assertEquals(4, anvil.getRepairCost());
    }

    @Test
    void grindstoneWontMixDifferentCustomItems() {
        Station grindstone = new Station(InventoryType.GRINDSTONE, 3);
        grindstone.setItem(0, give("ruby_pickaxe"));
        grindstone.setItem(1, give("ruby_wand"));
        grindstone.setItem(2, new ItemStack(Material.DIAMOND_PICKAXE));
        fire(new PrepareGrindstoneEvent(grindstone.view()));
        assertNull(grindstone.getItem(2));
    }

    @Test
    void grindstoneKeepsALoneCustomItemsResultAndCarriesItsWearOver() {
        Station grindstone = new Station(InventoryType.GRINDSTONE, 3);
        ItemStack enchanted = give("ruby_pickaxe");
        enchanted.addUnsafeEnchantments(Map.of(Enchantment.DURABILITY, 1));
        grindstone.setItem(1, enchanted);
        grindstone.setItem(2, give("ruby_pickaxe"));
        fire(new PrepareGrindstoneEvent(grindstone.view()));
        assertNotNull(grindstone.getItem(2));

        grindstone.setItem(0, give("ruby_pickaxe"));
        ItemStack result = give("ruby_pickaxe");
        result.setDurability((short) 781);
        grindstone.setItem(2, result);
        fire(click(grindstone, InventoryType.SlotType.RESULT, 2, result, null));
        assertEquals(5, durability(result));
    }

    static InventoryClickEvent click(Station station, InventoryType.SlotType slotType, int slot, ItemStack current, ItemStack cursor) {
        return new InventoryClickEvent(station.view(), alex, slotType, slot, slot, station, null, null, -1, current, cursor);
    }

    @Test
    void beaconSmithingTableAndStonecutterRefuseCustomItems() {
        Station beacon = new Station(InventoryType.BEACON, 1);
        InventoryClickEvent pay = click(beacon, InventoryType.SlotType.CRAFTING, 0, null, give("ruby_wand"));
        fire(pay);
        assertTrue(pay.isCancelled());
        InventoryClickEvent vanilla = click(beacon, InventoryType.SlotType.CRAFTING, 0, null, new ItemStack(Material.NETHERITE_INGOT));
        fire(vanilla);
        assertFalse(vanilla.isCancelled());

        Station smithing = new Station(InventoryType.SMITHING, 3);
        smithing.setItem(0, give("ruby_pickaxe"));
        smithing.setItem(1, new ItemStack(Material.NETHERITE_INGOT));
        smithing.setItem(2, new ItemStack(Material.NETHERITE_PICKAXE));
        InventoryClickEvent upgrade = click(smithing, InventoryType.SlotType.RESULT, 2, smithing.getItem(2), null);
        fire(upgrade);
        assertTrue(upgrade.isCancelled());
        assertNull(smithing.getItem(2));

        Station stonecutter = new Station(InventoryType.STONECUTTER, 2);
        stonecutter.setItem(0, give("ruby_wand"));
        stonecutter.setItem(1, new ItemStack(Material.STONE_STAIRS));
        fire(click(stonecutter, InventoryType.SlotType.RESULT, 1, stonecutter.getItem(1), null));
        assertNull(stonecutter.getItem(1));
        assertNotNull(stonecutter.getItem(0));
    }
}
