package dev.lone.itemsadder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ia.util.PluginInstance;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.entity.Arrow;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.CrossbowMeta;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Consumables, fishing rods, books, bows, thrown items and crossbow guns. */
class ItemUseTest {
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
        return PluginInstance.getInstance().getCustomItem("testitems:" + id).toItemStack();
    }

    static void hold(ItemStack main, ItemStack off) {
        server.call(() -> {
            alex.getInventory().setItemInMainHand(main);
            alex.getInventory().setItemInOffHand(off);
            return null;
        });
    }

    /** Fires the event on the main thread; whether the item's sound was played meanwhile. */
    static boolean plays(String sound, Event event) {
        int mark = server.getOutput().size();
        server.call(() -> {
            Bukkit.getPluginManager().callEvent(event);
            return null;
        });
        List<String> output = server.getOutput();
        return output.subList(mark, output.size()).stream().anyMatch(l -> l.contains("(sound testitems:" + sound + " "));
    }

    static PlayerInteractEvent rightClick(ItemStack stack) {
        return new PlayerInteractEvent(alex, Action.RIGHT_CLICK_AIR, stack, null, null, EquipmentSlot.HAND);
    }

    @Test
    void eatingRunsEat() {
        assertTrue(plays("eat", new PlayerItemConsumeEvent(alex, give("ruby_apple"))));
        assertFalse(plays("eat", new PlayerItemConsumeEvent(alex, new ItemStack(Material.APPLE))));
    }

    @Test
    void fishingRodRunsFishingActions() {
        hold(give("ruby_rod"), null);
        assertTrue(plays("fishing_start", new PlayerFishEvent(alex, PlayerFishEvent.State.FISHING)));
        assertTrue(plays("fishing_caught", new PlayerFishEvent(alex, PlayerFishEvent.State.CAUGHT_FISH)));
    }

    @Test
    void bookRunsReadAndWrite() {
        ItemStack book = give("ruby_book");
        hold(book, null);
        assertTrue(plays("book_read", rightClick(book)));
        assertTrue(plays("book_write", new PlayerEditBookEvent(alex, (BookMeta) book.getItemMeta())));
    }

    @Test
    void customBowShotSetsTheArrowOnFireAndAddsItsDamage() {
        ItemStack bow = give("ruby_bow");
        hold(bow, null);
        TestArrow arrow = new TestArrow(alex);
        assertTrue(plays("bow_shot", new EntityShootBowEvent(alex, bow, new ItemStack(Material.ARROW), arrow, EquipmentSlot.HAND, 1f, true)));
        assertEquals(100, arrow.fireTicks);
        EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(arrow, bob, DamageCause.PROJECTILE, 2);
        plays("-", hit);
        assertEquals(4, hit.getFinalDamage());
    }

    @Test
    void thrownItemRunsThrowAndHit() {
        hold(give("ruby_bullet"), null);
        TestArrow thrown = new TestArrow(alex);
        assertTrue(plays("throw", new ProjectileLaunchEvent(thrown)));
        assertTrue(plays("hit_entity", new ProjectileHitEvent(thrown, bob, null)));
        assertTrue(plays("hit_ground", new ProjectileHitEvent(thrown, null, null)));
    }

    @Test
    void crossbowGunReloadsShootsAndRunsOutOfAmmo() {
        ItemStack ammo = give("ruby_bullet");
        ammo.setAmount(2);
        hold(give("ruby_gun"), ammo);
        assertTrue(plays("reload", rightClick(alex.getInventory().getItemInMainHand())));
        assertTrue(((CrossbowMeta) alex.getInventory().getItemInMainHand().getItemMeta()).hasChargedProjectiles());
        assertEquals(1, alex.getInventory().getItemInOffHand().getAmount());
        assertTrue(plays("shot", rightClick(alex.getInventory().getItemInMainHand())));
        hold(alex.getInventory().getItemInMainHand(), null);
        assertTrue(plays("no_ammo", rightClick(alex.getInventory().getItemInMainHand())));

        // loaded with an arrow, the gun shoots its own arrow instead
        ItemStack gun = give("ruby_gun");
        CrossbowMeta meta = (CrossbowMeta) gun.getItemMeta();
        meta.addChargedProjectile(new ItemStack(Material.ARROW));
        gun.setItemMeta(meta);
        hold(gun, null);
        Arrow vanilla = server.call(() -> alex.getWorld().spawn(alex.getEyeLocation(), Arrow.class));
        EntityShootBowEvent shot = new EntityShootBowEvent(alex, gun, new ItemStack(Material.ARROW), vanilla, EquipmentSlot.HAND, 1f, true);
        plays("-", shot);
        assertTrue(shot.isCancelled());
        assertTrue(server.call(() -> alex.getWorld().getEntities().stream()
                .anyMatch(e -> e != vanilla && e instanceof Arrow arrow && arrow.getShooter() == alex && arrow.hasMetadata("IAProjectile"))));
    }
}
