package dev.lone.itemsadder;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.comphenix.protocol.ProtocolLibrary;

import dev.lone.LoneLibs.armorequip.ArmorEquipEvent;
import dev.lone.LoneLibs.armorequip.ArmorType;

import ia.util.PlayerHeldItemEvent;
import ia.util.PluginInstance;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemBreakEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.bukkit.entity.Item;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The "events:" actions of a custom item, run by what a player does with it. */
class ItemEventActionsTest {
    static CraftServer server;
    static CraftPlayer alex;
    static CraftPlayer bob;

    @BeforeAll
    static void start() throws Exception {
        server = TestServer.startWithContent("testitems");
        alex = server.join("Alex");
        bob = server.join("Bob");
    }

    @AfterAll
    static void stop() {
        server.shutdown();
    }

    static ItemStack give(String id) {
        return PluginInstance.getInstance().getCustomItem(id).toItemStack();
    }

    /** Fires the events on the main thread and returns what was printed meanwhile. */
    static List<String> fire(Event... events) {
        int mark = server.getOutput().size();
        server.call(() -> {
            for (Event event : events) {
                Bukkit.getPluginManager().callEvent(event);
            }
            return null;
        });
        List<String> output = server.getOutput();
        return output.subList(mark, output.size());
    }

    /** Whether a player heard the item's sound (a sound in the world reaches everyone near). */
    static boolean heard(List<String> lines, String sound) {
        return lines.stream().anyMatch(l -> l.contains("] (sound testitems:" + sound + " "));
    }

    /** A dropped item entity holding a stack. */
    static Item itemEntity(ItemStack stack) {
        return new Item() {
            ItemStack held = stack;

            @Override
            public ItemStack getItemStack() {
                return held;
            }

            @Override
            public void setItemStack(ItemStack stack) {
                held = stack;
            }
        };
    }

    static PlayerInteractEvent click(CraftPlayer player, Action action, ItemStack stack) {
        return new PlayerInteractEvent(player, action, stack, null, null, EquipmentSlot.HAND);
    }

    @Test
    void rightClickRunsItsActionsOnceACooldown() {
        ItemStack wand = give("testitems:ruby_wand");
        server.call(() -> {
            bob.getInventory().setItemInMainHand(wand);
            return null;
        });
        assertTrue(heard(fire(click(bob, Action.RIGHT_CLICK_AIR, wand)), "wand"));
        assertFalse(heard(fire(click(bob, Action.RIGHT_CLICK_AIR, wand)), "wand"));
        assertFalse(heard(fire(click(bob, Action.RIGHT_CLICK_AIR, new ItemStack(wand.getType()))), "wand"));
    }

    @Test
    void anActionNeedsItsPermission() {
        ItemStack wand = give("testitems:ruby_wand");
        assertFalse(heard(fire(click(alex, Action.LEFT_CLICK_AIR, wand)), "admin_only"));
        server.runLine("op Alex");
        List<String> lines = fire(click(alex, Action.LEFT_CLICK_AIR, wand));
        server.runLine("deop Alex");
        assertTrue(heard(lines, "admin_only"));
        assertTrue(lines.contains("[Alex] Admin spell"));
    }

    @Test
    void attackDropPickupAndHeldRunTheirActions() {
        ItemStack wand = give("testitems:ruby_wand");
        server.call(() -> {
            alex.getInventory().setItemInMainHand(wand);
            return null;
        });
        assertTrue(heard(fire(new EntityDamageByEntityEvent(alex, bob, DamageCause.ENTITY_ATTACK, 2)), "attack"));
        Item drop = itemEntity(wand.clone());
        assertTrue(heard(fire(new PlayerDropItemEvent(alex, drop)), "drop"));
        assertTrue(heard(fire(new PlayerPickupItemEvent(bob, drop)), "pickup"));
        assertTrue(heard(fire(new PlayerItemHeldEvent(alex, 0, 1)), "unheld"));
        assertTrue(heard(fire(new PlayerHeldItemEvent(alex)), "unheld"));
        assertTrue(ProtocolLibrary.getProtocolManager().getPacketListeners().stream()
                .anyMatch(l -> l.getClass().getSimpleName().equals("DropItemPacketListener")));
    }

    @Test
    void wearingArmourRunsWearAndUnwear() {
        ItemStack helmet = give("testitems:ruby_helmet");
        assertTrue(heard(fire(new ArmorEquipEvent(alex, ArmorType.HELMET, null, helmet)), "wear"));
        assertTrue(heard(fire(new ArmorEquipEvent(alex, ArmorType.HELMET, helmet, null)), "unwear"));
    }

    @Test
    void aBrokenArmourPieceRunsItsOwnBreakAction() {
        server.call(() -> {
            alex.getInventory().setItemInMainHand(give("testitems:ruby_wand"));
            return null;
        });
        assertTrue(heard(fire(new PlayerItemBreakEvent(alex, give("testitems:ruby_helmet"))), "helmet_break"));
    }

    @Test
    void slotPollingNoticesANewlyHeldItem() throws Exception {
        CraftPlayer carl = server.join("Carl");
        // far from the others, Carl hears only his own item's sounds; the slot polling (every 30 ticks) sees his empty hand first
        carl.teleport(carl.getLocation().add(1000, 0, 0));
        Thread.sleep(2500);
        int mark = server.getOutput().size();
        server.call(() -> {
            carl.getInventory().setItemInMainHand(give("testitems:ruby_wand"));
            return null;
        });
        assertTrue(TestServer.awaitLine(server, mark, "[Carl] (sound testitems:held ", 6000));
    }
}
