package dev.lone.itemsadder;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.lone.LoneLibs.nbt.nbtapi.NBTItem;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.RegisteredListener;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The hooks of other plug-ins, their stand-ins present: Skript, RealisticWorldGenerator, MMOItems, AdvancedEnchantments; the API events at another plug-in's listener. */
class IntegrationsTest {
    static CraftServer server;
    static CraftPlayer alex;
    static ClassLoader loader;
    /**
     * Each placement takes the next x, so tests never reuse a block. The counter is shared by all
     * tests.
     */
    static int nextX = 3;
    /**
     * Events are kept in arrival order and never cleared. They are only added once
     * apiEventsReachAnotherPluginsListener registers the listener.
     */
    static final List<Event> heard = new ArrayList<>();

    /** A listener of another plug-in (Skript's stand-in). */
    public static class OtherPluginListener implements Listener {
        public void on(Event event) {
            heard.add(event);
        }
    }

    @BeforeAll
    static void start() throws Exception {
        File workDir = Files.createTempDirectory("server").toFile();
        Path from = Path.of(IntegrationsTest.class.getResource("/contents/integrations").toURI());
        Path to = workDir.toPath().resolve("plugins/ItemsAdder/contents/integrations");
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk visits a directory before its contents. Copying a directory creates it
            // empty, ahead of the files that go into it.
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.createDirectories(to.resolve(from.relativize(file).toString()).getParent());
                Files.copy(file, to.resolve(from.relativize(file).toString()));
            }
        }
        // the other plug-ins' own data: an MMOItems item, an AdvancedEnchantments enchantment
        Files.createDirectories(workDir.toPath().resolve("plugins/MMOItems"));
        // The colour '0000FF' is the one assertMergedKeepingLooks expects after the merge.
        Files.writeString(workDir.toPath().resolve("plugins/MMOItems/items.yml"),
                "ARMOR:\n  KNIGHT_TUNIC:\n    material: LEATHER_CHESTPLATE\n    name: Knight tunic\n    color: '0000FF'\n");
        Files.createDirectories(workDir.toPath().resolve("plugins/AdvancedEnchantments"));
        Files.writeString(workDir.toPath().resolve("plugins/AdvancedEnchantments/enchantments.yml"), "lifesteal:\n  levels: 3\n");
        // This points to the directory holding the built jars of the other plug-ins.
        String stubs = System.getProperty("stubPlugins");
        List<URL> urls = new ArrayList<>();
        // The plug-in's own code sources go into the same loader as the other plug-ins' jars, and
        // type() resolves every name through it.
        for (String part : new String[] {"dev.lone.itemsadder.Main", "ia.nms.network.impl.v1_19_R1_2", "ia.sh.math.fast.FastMath"}) {
            urls.add(Class.forName(part).getProtectionDomain().getCodeSource().getLocation());
        }
        for (String name : new String[] {"Skript", "RealisticWorldGenerator", "MMOItems", "AdvancedEnchantments"}) {
            urls.add(new File(stubs, name + "/target/stub-" + name.toLowerCase() + "-3.6.0.jar").toURI().toURL());
        }
        loader = new MobsTest.ChildFirst(urls.toArray(new URL[0]), IntegrationsTest.class.getClassLoader());
        server = TestServer.start(workDir, loader);
        alex = server.join("Alex");
    }

    @AfterAll
    static void stop() {
        server.shutdown();
    }

    static Class<?> type(String name) throws ClassNotFoundException {
        return Class.forName(name, true, loader);
    }

    /** Calls the public method of that name whose parameters take the arguments, on the object or (a class name) statically. */
    static Object invoke(Object target, String name, Object... args) throws Exception {
        // A String target means a static call on the class of that name. An instance method of a
        // String therefore cannot be called this way.
        Class<?> owner = target instanceof String className ? type(className) : target.getClass();
        search:
        for (Method method : owner.getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != args.length
                    || Modifier.isStatic(method.getModifiers()) != target instanceof String) {
                continue;
            }
            for (int i = 0; i < args.length; i++) {
                // A null argument matches any parameter, and primitive parameters are not checked.
                // A wrong primitive then fails inside Method.invoke and is not skipped for another
                // overload. The first match in getMethods() order wins.
                if (args[i] != null && !method.getParameterTypes()[i].isPrimitive() && !method.getParameterTypes()[i].isInstance(args[i])) {
                    continue search;
                }
            }
            return method.invoke(target instanceof String ? null : target, args);
        }
        throw new NoSuchMethodException(owner.getName() + "." + name);
    }

    static Object customItem(String id) throws Exception {
        return invoke(invoke("ia.util.PluginInstance", "getInstance"), "getCustomItem", "integrations:" + id);
    }

    /** Alex places a ruby block on a fresh ground block next to the spawn; the placed block. */
    static Block placeRubyBlock() throws Exception {
        ItemStack item = (ItemStack) invoke(customItem("ruby_block"), "toItemStack");
        return server.call(() -> {
            // The ground is at y 63, and the ruby block ends up on top at y 64.
            Block ground = Bukkit.getWorlds().get(0).getBlockAt(nextX++, 63, 3);
            alex.getInventory().setItemInMainHand(item);
            alex.rightClickBlock(ground, BlockFace.UP);
            return ground.getRelative(BlockFace.UP);
        });
    }

    /** The answer of Skript's condition "... is a custom item" for the item, as Skript asks it in a script. */
    static boolean skriptSaysCustom(Class<?> condition, ItemStack... items) throws Exception {
        Class<?> itemTypeClass = type("ch.njol.skript.aliases.ItemType");
        // The array's element type is ItemType, as the expression's getArray must return it.
        Object[] itemTypes = (Object[]) Array.newInstance(itemTypeClass, items.length);
        for (int i = 0; i < items.length; i++)
            itemTypes[i] = itemTypeClass.getConstructor(ItemStack.class).newInstance(items[i]);
        Class<?> expressionType = type("ch.njol.skript.lang.Expression");
        // The proxy returns the items for getArray and null for every other method.
        Object expression = Proxy.newProxyInstance(loader, new Class<?>[] {expressionType},
                (proxy, method, args) -> method.getName().equals("getArray") ? itemTypes : null);
        Object expressions = Array.newInstance(expressionType, 1);
        Array.set(expressions, 0, expression);
        Object instance = condition.getConstructor().newInstance();
        // init must accept the expression before check is meaningful.
        assertTrue((Boolean) invoke(instance, "init", expressions, 0, null, null));
        return server.call(() -> (Boolean) invoke(instance, "check", new Event() {
            @Override
            public HandlerList getHandlers() {
                return null;
            }
        }));
    }

    @Test
    void skriptConditionTellsCustomItems() throws Exception {
        Class<?> condition = type("dev.lone.itemsadder.api.Skript.implementation.expressions.ExprIsCustomItem");
        Map<?, ?> conditions = (Map<?, ?>) invoke("ch.njol.skript.Skript", "getConditions");
        assertArrayEquals(new String[] {"%itemtypes% (is|are) [(a|the) ](c|C)ustom[ ](i|I)tem"}, (String[]) conditions.get(condition));
        assertTrue(skriptSaysCustom(condition, (ItemStack) invoke(customItem("ruby_tunic"), "toItemStack")));
        assertFalse(skriptSaysCustom(condition, new ItemStack(Material.STONE)));
        // An empty array of items gives false.
        assertFalse(skriptSaysCustom(condition)); // an empty hand gives no item
    }

    @Test
    void rwgSavesACustomBlockAndPlacesItBack() throws Exception {
        Object manager = invoke(invoke("net.sourcewriters.spigot.rwg.legacy.api.RealisticWorldGenerator", "get"), "getCompatibilityManager");
        Class<?> addonType = (Class<?>) invoke(manager, "getAddon", "ItemsAdder");
        assertEquals("dev.lone.itemsadder.Core.OtherPlugins.rwg.RwgAddon", addonType.getName());
        Object addon = addonType.getConstructor().newInstance();
        Object saver = addonType.getField("blockLoader").get(addon);
        Object placer = addonType.getField("blockPlacer").get(addon);
        Block placed = placeRubyBlock();
        // The result must be an RWG CustomBlockData carrying the custom block's id.
        Object saved = server.call(() -> invoke(saver, "load", null, placed.getState(), placed.getBlockData()));
        assertEquals("net.sourcewriters.spigot.rwg.legacy.api.block.impl.CustomBlockData", saved.getClass().getName());
        assertEquals("integrations:ruby_block", invoke(saved, "getId"));
        Block target = server.call(() -> Bukkit.getWorlds().get(0).getBlockAt(nextX++, 64, 3));
        assertTrue((Boolean) server.call(() -> invoke(placer, "placeBlock", target.getLocation(), target, saved, null, null, null)));
        assertEquals(placed.getBlockData(), target.getBlockData());
        // The target must match in block data and also in the id the plug-in's region records for
        // it.
        assertEquals("integrations:ruby_block", server.call(() -> invoke(invoke(invoke("ia.util.PluginInstance", "getInstance"), "getRegion", target), "getBlockId", target)));
    }

    @Test
    void rwgLeavesVanillaBlocksAndUnknownIdsAlone() throws Exception {
        Class<?> addonType = type("dev.lone.itemsadder.Core.OtherPlugins.rwg.RwgAddon");
        Object addon = addonType.getConstructor().newInstance();
        Block stone = server.call(() -> Bukkit.getWorlds().get(0).getBlockAt(nextX++, 64, 3));
        server.call(() -> {
            stone.setType(Material.STONE);
            return null;
        });
        assertNull(server.call(() -> invoke(addonType.getField("blockLoader").get(addon), "load", null, stone.getState(), stone.getBlockData())));
        Object unknown = type("net.sourcewriters.spigot.rwg.legacy.api.block.impl.CustomBlockData").getConstructor(String.class, String.class)
                .newInstance("ia", "integrations:nothing");
        // An id that is not registered is refused, and the block stays stone.
        assertFalse((Boolean) server.call(() -> invoke(addonType.getField("blockPlacer").get(addon), "placeBlock", stone.getLocation(), stone, unknown, null, null, null)));
        assertEquals(Material.STONE, stone.getType());
    }

    /** The item carries the MMOItems item's type, id and colour (merged with its NBT), and its own model data and name. */
    static void assertMergedKeepingLooks(ItemStack item) throws Exception {
        assertEquals("ARMOR", invoke("net.Indyuce.mmoitems.MMOItems", "getTypeName", item));
        assertEquals("KNIGHT_TUNIC", invoke("net.Indyuce.mmoitems.MMOItems", "getID", item));
        // The custom item's own model data and name must survive the merge.
        assertEquals(1001, item.getItemMeta().getCustomModelData());
        assertTrue(item.getItemMeta().getDisplayName().contains("Ruby tunic"), item.getItemMeta().getDisplayName());
        assertEquals(Color.fromRGB(0, 0, 0xFF), ((LeatherArmorMeta) item.getItemMeta()).getColor());
    }

    @Test
    void mmoItemsItemMergedIntoACustomItemKeepsItsLooks() throws Exception {
        assertMergedKeepingLooks((ItemStack) invoke(customItem("ruby_tunic"), "toItemStack"));
        // a crafted one is merged again with a fresh MMOItems item, as the crafting does
        ItemStack crafted = (ItemStack) invoke(customItem("ruby_tunic"), "toItemStack");
        // The hook merges a second time into an already merged stack, and the looks must still
        // hold.
        server.call(() -> invoke("dev.lone.itemsadder.Core.OtherPlugins.mmoitems.MmoItemsHook", "injectMmoItem", crafted));
        assertMergedKeepingLooks(crafted);
    }

    @Test
    void advancedEnchantmentAppliedToACustomItem() throws Exception {
        ItemStack item = (ItemStack) invoke(customItem("ruby_tunic"), "toItemStack");
        assertEquals(2, new NBTItem(item).getInteger("ae_enchantment;lifesteal"));
        // Sharpness is absent from enchantments.yml, so it is neither applied nor known.
        assertFalse(new NBTItem(item).hasKey("ae_enchantment;sharpness"));
        assertTrue((Boolean) invoke("dev.lone.itemsadder.Core.OtherPlugins.enchants.AeWrapper", "isCustomEnchant", "lifesteal"));
        assertFalse((Boolean) invoke("dev.lone.itemsadder.Core.OtherPlugins.enchants.AeWrapper", "isCustomEnchant", "sharpness"));
        assertEquals("Unknown enchantment sharpness", invoke("dev.lone.itemsadder.Core.OtherPlugins.enchants.AeWrapper", "applyEnchant", item, "sharpness", 1));
    }

    @Test
    void apiEventsReachAnotherPluginsListener() throws Exception {
        Method on = OtherPluginListener.class.getMethod("on", Event.class);
        for (String event : new String[] {"CustomBlockPlaceEvent", "ItemsAdderLoadDataEvent"}) {
            HandlerList handlers = (HandlerList) type("dev.lone.itemsadder.api.Events." + event).getMethod("getHandlerList").invoke(null);
            // The listener is registered directly on each event's HandlerList, under the Skript
            // plug-in.
            handlers.register(new RegisteredListener(new OtherPluginListener(), Bukkit.getPluginManager().getPlugin("Skript"), on, EventPriority.NORMAL, false));
        }
        Block placed = placeRubyBlock();
        // No event is heard before this registration, so the first one comes from this placement.
        assertEquals("CustomBlockPlaceEvent", heard.get(0).getClass().getSimpleName());
        assertEquals(placed, invoke(heard.get(0), "getBlock"));
        TestServer.run(server, "iareload");
        // A reload fires the load data event after any other event it causes.
        assertEquals("ItemsAdderLoadDataEvent", heard.get(heard.size() - 1).getClass().getSimpleName());
    }
}
