package dev.lone.itemsadder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ia.util.BlockUtils;
import ia.util.PlayerActionTracker;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerAnimationType;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The probes must answer what a registered listener decided, and a probe must leave the world
 * unchanged.
 */
class ProtectionProbesTest {
    static CraftServer server;
    static CraftPlayer alex;
    static CraftPlayer bob;

    /** A protection plug-in that protects Bob, and the blocks at x = 100. */
    public static class ProtectsBob implements Listener {
        @EventHandler
        public void onBreak(BlockBreakEvent e) {
            // Only blocks at x = 100 are refused. Every other position is allowed.
            e.setCancelled(e.getBlock().getX() == 100);
        }

        @EventHandler
        public void onPlace(BlockPlaceEvent e) {
            e.setCancelled(e.getBlock().getX() == 100);
        }

        @EventHandler
        public void onDamage(EntityDamageByEntityEvent e) {
            // Bob is protected as the one being hit, not as the attacker.
            e.setCancelled(e.getEntity() == bob);
        }

        @EventHandler
        public void onFood(FoodLevelChangeEvent e) {
            // The only handler here that can refuse Bob's apple in the probe test.
            e.setCancelled(e.getEntity() == bob);
        }
    }

    @BeforeAll
    static void start() throws Exception {
        server = TestServer.start();
        alex = server.join("Alex");
        bob = server.join("Bob");
        server.call(() -> {
            // Registered under the plugin on the main thread. It stays registered until shutdown.
            Bukkit.getPluginManager().registerEvents(new ProtectsBob(), Main.getInstance());
            return null;
        });
    }

    @AfterAll
    static void stop() {
        server.shutdown();
    }

    @Test
    void probesAnswerWhatTheProtectingListenerDecided() {
        server.call(() -> {
            // Bob may hit Alex, but Alex may not hit Bob.
            assertTrue(BlockUtils.canDamage(bob, alex));
            assertFalse(BlockUtils.canDamage(alex, bob));
            assertTrue(BlockUtils.canUseItem(alex, 0, new ItemStack(Material.APPLE)));
            assertFalse(BlockUtils.canUseItem(bob, 0, new ItemStack(Material.APPLE)));
            World world = Bukkit.getWorlds().get(0);
            assertTrue(BlockUtils.canBreakBlock(world.getBlockAt(5, 63, 5), alex));
            assertFalse(BlockUtils.canBreakBlock(world.getBlockAt(100, 63, 5), alex));
            assertTrue(BlockUtils.canPlaceStone(world.getBlockAt(5, 64, 5), alex));
            assertFalse(BlockUtils.canPlaceStone(world.getBlockAt(100, 64, 5), alex));
            // The refused break probe at this block left the stone in place.
            assertEquals(Material.STONE, world.getBlockAt(100, 63, 5).getType(), "a probe changes nothing");
            return null;
        });
    }

    @Test
    void trackerKnowsWhatAPlayerJustDid() {
        PlayerActionTracker tracker = PlayerActionTracker.instance;
        server.call(() -> {
            // Checked before any event, so Alex starts idle.
            assertFalse(tracker.isActing(alex));
            // Called by hand, as the server would on eating and on swinging.
            Bukkit.getPluginManager().callEvent(new PlayerItemConsumeEvent(alex, new ItemStack(Material.APPLE)));
            Bukkit.getPluginManager().callEvent(new PlayerAnimationEvent(bob, PlayerAnimationType.ARM_SWING));
            // Consuming also counts as acting.
            assertTrue(tracker.recentlyConsumed(alex) && tracker.isActing(alex));
            assertFalse(tracker.recentlyConsumed(bob));
            assertTrue(tracker.recentlySwung(bob) && !tracker.recentlySwung(alex));
            return null;
        });
    }
}
