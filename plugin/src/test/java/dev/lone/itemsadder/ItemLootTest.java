package dev.lone.itemsadder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ia.util.CustomItemStack;
import ia.util.PluginInstance;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The content's loot of vanilla blocks and mobs; and /iaplaytotemanimation. */
class ItemLootTest {
    static CraftServer server;
    static CraftPlayer alex;
    /** A world that keeps what is dropped in it, until the stand-in server spawns item entities. */
    static final List<ItemStack> dropped = new ArrayList<>();
    static final World world = new World() {
        @Override
        public Item dropItemNaturally(Location location, ItemStack item) {
            dropped.add(item);
            return null;
        }
    };
    static final Location spot = new Location(world, 0, 60, 0);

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

    /** Fires the event with this in Alex's hand; the ids of what it dropped ("STONE" for a vanilla stack). */
    static List<String> drops(ItemStack hand, Event event) {
        dropped.clear();
        server.call(() -> {
            alex.getInventory().setItemInMainHand(hand);
            Bukkit.getPluginManager().callEvent(event);
            return null;
        });
        List<String> ids = new ArrayList<>();
        for (ItemStack stack : dropped) {
            ids.add((CustomItemStack.isCustomItem(stack) ? CustomItemStack.namespacedIdOf(stack) : stack.getType().name()) + " x" + stack.getAmount());
        }
        return ids;
    }

    static BlockBreakEvent breakBlock(Material type) {
        Block block = new Block() {
            @Override
            public Material getType() {
                return type;
            }

            @Override
            public Location getLocation() {
                return spot.clone();
            }

            @Override
            public World getWorld() {
                return world;
            }
        };
        return new BlockBreakEvent(block, alex);
    }

    static EntityDeathEvent killed(Player killer) {
        return new EntityDeathEvent(new LivingEntity() {
            @Override
            public EntityType getType() {
                return EntityType.PLAYER;
            }

            @Override
            public Player getKiller() {
                return killer;
            }

            @Override
            public Location getLocation() {
                return spot.clone();
            }
        });
    }

    @Test
    void vanillaBlocksDropTheirLootUnlessShearedOff() {
        assertEquals(List.of("testitems:ruby_bullet x2"), drops(new ItemStack(Material.DIAMOND_PICKAXE), breakBlock(Material.STONE)));
        assertEquals(List.of("testitems:ruby_apple x1"), drops(new ItemStack(Material.AIR), breakBlock(Material.OAK_LEAVES)));
        assertEquals(List.of(), drops(new ItemStack(Material.SHEARS), breakBlock(Material.OAK_LEAVES)));
        assertEquals(List.of(), drops(new ItemStack(Material.AIR), breakBlock(Material.OBSIDIAN)));
    }

    @Test
    void mobsDropTheirLootWhenKilledWithTheRequiredTool() {
        assertEquals(List.of("testitems:ruby_apple x1"), drops(give("ruby_wand"), killed(alex)));
        assertEquals(List.of(), drops(new ItemStack(Material.GOLDEN_SWORD), killed(alex)));
        assertEquals(List.of(), drops(give("ruby_wand"), killed(null)));

        // a player whose hit kills is the killer
        CraftPlayer dan = server.join("Dan");
        List<String> real = server.call(() -> {
            alex.getInventory().setItemInMainHand(give("ruby_wand"));
            alex.attack(dan, 100);
            return dan.getNearbyEntities(1, 1, 1).stream().filter(e -> e instanceof Item)
                    .map(e -> CustomItemStack.namespacedIdOf(((Item) e).getItemStack())).toList();
        });
        assertEquals(List.of("testitems:ruby_apple"), real);
    }

    @Test
    void totemAnimationPlaysWithTheCustomTotem() throws Exception {
        List<String> lines = TestServer.run(server, "iaplaytotemanimation testitems:ruby_wand Alex");
        assertTrue(lines.stream().anyMatch(l -> l.contains("Played the totem animation testitems:ruby_wand")));
        assertTrue(TestServer.awaitLine(server, server.getOutput().size(), "[Alex] (sound ITEM_TOTEM_USE ", 5000));
        assertTrue(TestServer.run(server, "iaplaytotemanimation nothing Alex").stream().anyMatch(l -> l.contains("Item nothing not found")));
    }
}
