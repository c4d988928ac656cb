package dev.lone.itemsadder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.lone.itemsadder.api.Events.FurnitureBreakEvent;
import dev.lone.itemsadder.api.Events.FurnitureInteractEvent;
import dev.lone.itemsadder.api.Events.FurniturePlaceEvent;
import dev.lone.itemsadder.api.Events.FurniturePlaceSuccessEvent;

import ia.util.PluginInstance;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Rotation;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerAnimationType;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.world.EntitiesLoadEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spigotmc.event.entity.EntityDismountEvent;

/** Furniture: placed from its item, sat on, used, broken by hitting it, found again when its entities load. */
class FurnitureTest {
    static CraftServer server;
    static World world;
    /**
     * swing() polls this list from the test thread while the server thread appends the break event
     * a couple of ticks later, so it must allow that.
     */
    static final List<Event> fired = new java.util.concurrent.CopyOnWriteArrayList<>();
    static boolean cancelPlacing;

    public static class Recorder implements Listener {
        @EventHandler
        public void onPlace(FurniturePlaceEvent event) {
            fired.add(event);
            // The flag is applied on every place event, false included, so it must be reset in
            // finally.
            event.setCancelled(cancelPlacing);
        }

        @EventHandler
        public void onPlaced(FurniturePlaceSuccessEvent event) {
            fired.add(event);
        }

        @EventHandler
        public void onInteract(FurnitureInteractEvent event) {
            fired.add(event);
        }

        @EventHandler
        public void onBreak(FurnitureBreakEvent event) {
            fired.add(event);
        }
    }

    @BeforeAll
    static void start() throws Exception {
        server = TestServer.startWithContent("furniture");
        server.call(() -> {
            world = Bukkit.getWorlds().get(0);
            Bukkit.getPluginManager().registerEvents(new Recorder(), Bukkit.getPluginManager().getPlugin("ItemsAdder"));
            return null;
        });
    }

    @AfterAll
    static void stop() {
        server.shutdown();
    }

    /** A player of its own, far from the others, standing at x 0.5, z 0.5 of its area and looking down at 40°. */
    static CraftPlayer player(String name, int area) {
        CraftPlayer player = server.join(name);
        // Each area is 100 blocks along x: area 3 stands at x 300.5, z 0.5. Yaw 0 faces +z, so
        // place(..., dz) targets the floor at z dz in front of the player.
        player.teleport(new Location(world, area * 100 + 0.5, 64, 0.5, 0, 40));
        return player;
    }

    static <T> T call(java.util.concurrent.Callable<T> task) {
        return server.call(task);
    }

    static List<String> fire(Event event) {
        int mark = server.getOutput().size();
        call(() -> {
            Bukkit.getPluginManager().callEvent(event);
            return null;
        });
        // Output keeps growing, so a copy of the lines since the mark is returned.
        List<String> output = server.getOutput();
        return new ArrayList<>(output.subList(mark, output.size()));
    }

    /** The player right-clicks the top of the floor block dz ahead of it with two of the item in its hand; what it placed there. */
    static Entity place(CraftPlayer player, String id, int dz) {
        ItemStack stack = PluginInstance.getInstance().getCustomItem("furniture:" + id).toItemStack();
        // With two in the stack, a placing leaves one and a cancelled one leaves two.
        stack.setAmount(2);
        Block floor = world.getBlockAt(player.getLocation().getBlockX(), 63, dz);
        call(() -> {
            player.getInventory().setItemInMainHand(stack);
            return null;
        });
        // Cleared before firing so index 0 is this placing's first event.
        fired.clear();
        fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, stack, floor, BlockFace.UP, EquipmentSlot.HAND));
        // This is null when nothing was placed.
        return furnitureAt(floor.getRelative(BlockFace.UP));
    }

    static Entity furnitureAt(Block block) {
        // The search is a half-block box around the block's centre; the first armor stand or item
        // frame found is taken.
        return call(() -> block.getWorld().getNearbyEntities(block.getLocation().add(0.5, 0.5, 0.5), 0.5, 0.5, 0.5,
                e -> e instanceof ArmorStand || e instanceof ItemFrame).stream().findFirst().orElse(null));
    }

    @Test
    void placingFromTheItemSpawnsTheFurniture() throws Exception {
        CraftPlayer alex = player("Alex", 1);
        Entity chair = place(alex, "chair", 2);
        assertTrue(chair instanceof ArmorStand);
        assertEquals("furniture:chair", PluginInstance.getInstance().getCustomItem(((ArmorStand) chair).getHelmet()).getNamespacedID());
        assertFalse(((ArmorStand) chair).isVisible());
        assertTrue(fired.get(0) instanceof FurniturePlaceEvent && fired.get(1) instanceof FurniturePlaceSuccessEvent);
        assertEquals("furniture:chair", ((FurniturePlaceSuccessEvent) fired.get(1)).getNamespacedID());
        assertEquals(1, alex.getInventory().getItemInMainHand().getAmount());

        Entity table = place(alex, "table", 3);
        assertTrue(table instanceof ArmorStand);
        assertEquals(Material.BARRIER, table.getLocation().getBlock().getType());

        Entity picture = place(alex, "picture", 4);
        assertTrue(picture instanceof ItemFrame);
        // the frame doesn't show the item's name
        assertEquals("", ((ItemFrame) picture).getItem().getItemMeta().getDisplayName());

        // from a block item the placed block makes way for the furniture, a solid one's barrier the tick after
        Block floor = world.getBlockAt(alex.getLocation().getBlockX(), 63, 5);
        call(() -> {
            alex.getInventory().setItemInMainHand(PluginInstance.getInstance().getCustomItem("furniture:lantern").toItemStack());
            return alex.rightClickBlock(floor, BlockFace.UP);
        });
        assertTrue(furnitureAt(floor.getRelative(BlockFace.UP)) instanceof ArmorStand);
        // The barrier for a solid block item comes a tick later, so the test waits before
        // checking.
        Thread.sleep(200);
        assertEquals(Material.BARRIER, call(() -> floor.getRelative(BlockFace.UP).getType()));
    }

    @Test
    void aCancelledPlaceEventPlacesNothing() {
        CraftPlayer bob = player("Bob", 2);
        cancelPlacing = true;
        try {
            assertNull(place(bob, "chair", 2));
        } finally {
            cancelPlacing = false;
        }
        // A cancelled placing fires only the place event, no success event.
        assertEquals(1, fired.size());
        assertEquals(2, bob.getInventory().getItemInMainHand().getAmount());
    }

    static List<Entity> near(Location at, Class<? extends Entity> type) {
        return call(() -> new ArrayList<>(world.getNearbyEntities(at, 1, 1, 1, type::isInstance)));
    }

    @Test
    void sittingOnASeatAndGettingUp() throws Exception {
        CraftPlayer carl = player("Carl", 3);
        Entity chair = place(carl, "chair", 2);
        // The test lets the placed furniture settle for a few ticks before clicking it.
        Thread.sleep(300);
        // a click a protection refused neither seats nor interacts
        PlayerInteractAtEntityEvent refused = new PlayerInteractAtEntityEvent(carl, chair, new Vector(0, 0.5, 0), EquipmentSlot.HAND);
        refused.setCancelled(true);
        fired.clear();
        assertTrue(fire(refused).stream().noneMatch(l -> l.contains("furniture:creak")));
        assertFalse(carl.isInsideVehicle());
        // sitting down is an interaction too
        List<String> lines = fire(new PlayerInteractAtEntityEvent(carl, chair, new Vector(0, 0.5, 0), EquipmentSlot.HAND));
        assertTrue(carl.isInsideVehicle());
        assertTrue(lines.contains("[Carl] (sound furniture:creak volume 1.0 pitch 1.0)"), lines.toString());
        assertTrue(fired.get(0) instanceof FurnitureInteractEvent);
        Entity seat = near(chair.getLocation(), ArmorStand.class).stream().filter(e -> e.getPassenger() == carl).findFirst().orElseThrow();
        // The seat stand sits 0.4 above the chair.
        assertEquals(chair.getLocation().getY() + 0.4, seat.getLocation().getY(), 0.001);
        // a taken seat can't be taken by another player, who still interacts
        CraftPlayer dora = player("Dora", 3);
        lines = fire(new PlayerInteractAtEntityEvent(dora, chair, new Vector(0, 0.5, 0), EquipmentSlot.HAND));
        assertFalse(dora.isInsideVehicle());
        assertTrue(lines.contains("[Dora] (sound furniture:creak volume 1.0 pitch 1.0)"), lines.toString());

        // Getting up removes the seat stand but keeps the chair.
        fire(new EntityDismountEvent(carl, seat));
        assertFalse(carl.isInsideVehicle());
        assertFalse(seat.isValid());
        assertTrue(chair.isValid());
    }

    @Test
    void interactingFiresTheEventAndRunsThePlacedActions() throws Exception {
        CraftPlayer dan = player("Dan", 4);
        // placed first: a player looking at a barrier doesn't place furniture
        Entity picture = place(dan, "picture", 4);
        Entity table = place(dan, "table", 2);
        Thread.sleep(300);
        fired.clear();
        // the table is clicked through its barrier block, which the player looks at
        List<String> lines = fire(new PlayerInteractEvent(dan, Action.RIGHT_CLICK_BLOCK, null, table.getLocation().getBlock(), BlockFace.NORTH, EquipmentSlot.HAND));
        assertTrue(lines.contains("[Dan] (sound furniture:knock volume 1.0 pitch 1.0)"), lines.toString());
        // fired was cleared above, so index 0 is this click's event.
        assertEquals(table, ((FurnitureInteractEvent) fired.get(0)).getBukkitEntity());

        lines = fire(new PlayerInteractAtEntityEvent(dan, picture, new Vector(0, 0, 0), EquipmentSlot.HAND));
        assertTrue(lines.contains("[Dan] (sound furniture:tilt volume 1.0 pitch 1.0)"), lines.toString());
        // Index 1 is the second click's event; the first is still at 0.
        assertEquals("furniture:picture", ((FurnitureInteractEvent) fired.get(1)).getNamespacedID());

        // a sneaking click turns the framed item
        Rotation before = ((ItemFrame) picture).getRotation();
        dan.setSneaking(true);
        lines = fire(new PlayerInteractAtEntityEvent(dan, picture, new Vector(0, 0, 0), EquipmentSlot.HAND));
        // Sneaking is switched off again so later clicks are plain ones.
        dan.setSneaking(false);
        assertEquals(before.rotateClockwise(), ((ItemFrame) picture).getRotation());
        assertTrue(lines.contains("[Dan] (sound entity.item_frame.rotate_item volume 1.0 pitch 1.0)"), lines.toString());
    }

    /** The player swings its arm at what it looks at; waits for the break, handled two ticks later. */
    static void swing(CraftPlayer player) throws InterruptedException {
        fired.clear();
        fire(new PlayerAnimationEvent(player, PlayerAnimationType.ARM_SWING));
        // The test polls up to 60 × 50 ms = 3 s for the break event.
        for (int i = 0; i < 60 && fired.stream().noneMatch(e -> e instanceof FurnitureBreakEvent); i++) {
            Thread.sleep(50);
        }
        // One round trip through the server thread, so work started in the break's tick has run
        // before the assertions.
        call(() -> null);
    }

    @Test
    void hittingFurnitureBreaksItAndDropsItsItem() throws Exception {
        CraftPlayer eve = player("Eve", 5);
        Entity table = place(eve, "table", 2);
        Block block = table.getLocation().getBlock();
        Thread.sleep(300);
        int mark = server.getOutput().size();
        swing(eve);
        assertTrue(fired.get(0) instanceof FurnitureBreakEvent);
        assertFalse(table.isValid());
        assertEquals(Material.AIR, block.getType());
        assertTrue(server.getOutput().subList(mark, server.getOutput().size()).contains("[Eve] (sound furniture:table_break volume 1.0 pitch 1.0)"));
        Item drop = (Item) near(block.getLocation(), Item.class).get(0);
        assertEquals("furniture:table", PluginInstance.getInstance().getCustomItem(drop.getItemStack()).getNamespacedID());

        // the item frame's item gets its name back
        CraftPlayer fay = player("Fay", 6);
        // Same x as the area gives, but pitch 30° instead of 40°, so the swing aims at what is
        // placed at z 3.
        fay.teleport(new Location(world, 600.5, 64, 0.5, 0, 30));
        Entity picture = place(fay, "picture", 3);
        Thread.sleep(300);
        swing(fay);
        assertFalse(picture.isValid());
        drop = (Item) near(picture.getLocation(), Item.class).get(0);
        assertEquals("Sunset Picture", drop.getItemStack().getItemMeta().getDisplayName());
    }

    @Test
    void aCancelledBreakEventKeepsTheFurniture() throws Exception {
        CraftPlayer gus = player("Gus", 7);
        Entity table = place(gus, "table", 2);
        Thread.sleep(300);
        Listener canceller = new Listener() {
            @EventHandler
            public void onBreak(FurnitureBreakEvent event) {
                event.setCancelled(true);
            }
        };
        call(() -> {
            Bukkit.getPluginManager().registerEvents(canceller, Bukkit.getPluginManager().getPlugin("ItemsAdder"));
            return null;
        });
        try {
            swing(gus);
        } finally {
            // The canceller is removed even on failure, since later tests share the server.
            call(() -> {
                org.bukkit.event.HandlerList.unregisterAll(canceller);
                return null;
            });
        }
        assertTrue(fired.get(0) instanceof FurnitureBreakEvent);
        assertTrue(table.isValid());
        assertEquals(Material.BARRIER, table.getLocation().getBlock().getType());
    }

    @Test
    void aCancelledInteractEventRunsNoAction() throws Exception {
        CraftPlayer hal = player("Hal", 8);
        Entity picture = place(hal, "picture", 4);
        Thread.sleep(300);
        Listener canceller = new Listener() {
            @EventHandler
            public void onInteract(FurnitureInteractEvent event) {
                event.setCancelled(true);
            }
        };
        call(() -> {
            Bukkit.getPluginManager().registerEvents(canceller, Bukkit.getPluginManager().getPlugin("ItemsAdder"));
            return null;
        });
        PlayerInteractAtEntityEvent click = new PlayerInteractAtEntityEvent(hal, picture, new Vector(0, 0, 0), EquipmentSlot.HAND);
        List<String> lines;
        try {
            lines = fire(click);
        } finally {
            call(() -> {
                org.bukkit.event.HandlerList.unregisterAll(canceller);
                return null;
            });
        }
        // Cancelling the furniture event also cancels the click that caused it.
        assertTrue(click.isCancelled());
        assertFalse(lines.stream().anyMatch(l -> l.contains("furniture:tilt")));
    }

    @Test
    void anItemWithAWrongBlockDropIsLeftOut() {
        assertNull(PluginInstance.getInstance().getCustomItem("furniture:broken"));
        // An item naming an unknown block is left out at load and logged.
        assertTrue(server.getOutput().stream().anyMatch(l -> l.contains("Item 'furniture:broken' not loaded: unknown block 'NOT_A_BLOCK'")));
    }

    @Test
    void furnitureIsFoundAgainWhenItsEntitiesLoad() {
        Location at = new Location(world, 800.5, 64, 2.5);
        ItemStack chairItem = PluginInstance.getInstance().getCustomItem("furniture:chair").toItemStack();
        ArmorStand chair = call(() -> world.spawn(at, ArmorStand.class, s -> {
            s.getEquipment().setItem(EquipmentSlot.HEAD, chairItem);
            s.setCustomName("old");
        }));
        ArmorStand hitbox = call(() -> world.spawn(at.clone().add(1, 0, 0), ArmorStand.class, s -> s.setCustomName("IAHitbox")));
        // Firing the load event directly hands the plug-in both stands. The chair's stale name
        // "old" is cleared and the stray hitbox stand removed.
        fire(new EntitiesLoadEvent(List.of(chair, hitbox)));
        assertNull(chair.getCustomName());
        assertFalse(chair.isVisible());
        assertFalse(hitbox.isValid());
    }
}
