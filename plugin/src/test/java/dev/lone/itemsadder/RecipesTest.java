package dev.lone.itemsadder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ia.nms.nbt.NItem;
import ia.nms.packet2.VanillaRecipebook;
import ia.util.CustomItemStack;
import ia.util.PluginInstance;

import java.util.List;
import java.util.concurrent.Callable;

import net.minecraft.core.BlockPosition;
import net.minecraft.network.protocol.game.PacketPlayInAutoRecipe;
import net.minecraft.network.protocol.game.PacketPlayInUpdateSign;
import net.minecraft.network.protocol.game.PacketPlayOutRecipeUpdate;
import net.minecraft.network.protocol.game.PacketPlayOutRecipes;
import net.minecraft.resources.MinecraftKey;
import net.minecraft.world.item.crafting.IRecipe;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_19_R1.inventory.CraftInventory;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.FurnaceInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Custom recipes in crafting grids and the recipe book, the catalogue (/ia) and the recipe viewer (/iarecipe). */
class RecipesTest {
    static CraftServer server;
    static CraftPlayer alex;
    static CraftPlayer bob;

    @BeforeAll
    static void start() throws Exception {
        server = TestServer.startWithContent("recipes");
        // Set before Bob joins, so he joins as op. He receives the duplication warnings and may
        // take items from the preview. Alex is never op.
        server.setOp("Bob", true);
        alex = server.join("Alex");
        bob = server.join("Bob");
    }

    @AfterAll
    static void stop() {
        server.shutdown();
    }

    static ItemStack item(String id) {
        return PluginInstance.getInstance().getCustomItem("recipes:" + id).toItemStack();
    }

    static String idOf(ItemStack stack) {
        // Null for empty slots and vanilla items, so a vanilla result compares equal to null.
        return stack == null || !CustomItemStack.isCustomItem(stack) ? null : CustomItemStack.namespacedIdOf(stack);
    }

    static <T> T call(Callable<T> job) {
        return server.call(job);
    }

    /** Opens a crafting table for Alex with this grid; returns the grid. */
    static CraftingInventory table(ItemStack... matrix) {
        return call(() -> {
            // Each call opens a new workbench for Alex in place of whatever he had open.
            CraftingInventory grid = (CraftingInventory) alex.openInventory(Bukkit.createInventory(null, InventoryType.WORKBENCH, "Crafting")).getTopInventory();
            // The matrix fills row by row: indexes 0 to 2 are the top row, 3 to 5 the middle, 6 to
            // 8 the bottom.
            grid.setMatrix(matrix);
            return grid;
        });
    }

    static String title(CraftPlayer player) {
        return call(() -> player.getOpenInventory().getTitle());
    }

    static ItemStack slot(CraftPlayer player, int slot) {
        return call(() -> player.getOpenInventory().getTopInventory().getItem(slot));
    }

    static void click(CraftPlayer player, int slot, ClickType click) {
        call(() -> {
            player.click(slot, click);
            return null;
        });
    }

    /** Waits for the main thread to run what the packet thread left it (two ticks). */
    static void settle() throws InterruptedException {
        // Each round sleeps so the packet thread can hand its work to the main thread, then queues
        // an empty job behind that work.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(60);
            call(() -> null);
        }
    }

    static <P> List<P> received(CraftPlayer player, Class<P> type) {
        return player.getReceivedPackets().stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void customResultShowsInTheGridAndIsTakenWithItsIngredients() {
        // Rubies at 1 and 4 and string at 7: the sword shape in the middle column.
        CraftingInventory grid = table(null, item("ruby"), null, null, item("ruby"), null, null, new ItemStack(Material.STRING), null);
        assertEquals("recipes:ruby_sword", idOf(grid.getResult()));
        // Slot 0 of a workbench view is the result slot.
        click(alex, 0, ClickType.LEFT);
        assertEquals("recipes:ruby_sword", idOf(alex.getItemOnCursor()));
        assertTrue(call(() -> grid.isEmpty()));
        alex.setItemOnCursor(null);
    }

    @Test
    void shapelessRecipeMixesCustomAndVanillaIngredients() {
        CraftingInventory grid = table(new ItemStack(Material.SPIDER_EYE), null, null, null, null, null, null, null, item("ruby"));
        assertEquals("recipes:ruby_dust", idOf(grid.getResult()));
        // This shapeless recipe makes 2.
        assertEquals(2, grid.getResult().getAmount());
    }

    @Test
    void fakeRecipeAndLeatherDyeResultsAreBlocked() {
        // vanilla netherite ingots are not rubies: only the helper copy of the recipe (plain materials) matches them
        assertNull(table(new ItemStack(Material.NETHERITE_INGOT), new ItemStack(Material.SPIDER_EYE)).getResult());
        // Dye on the custom leather cap gives no result, while a plain leather helmet still takes
        // dye.
        assertNull(table(item("ruby_cap"), new ItemStack(Material.RED_DYE)).getResult());
        assertEquals(Material.LEATHER_HELMET, table(new ItemStack(Material.LEATHER_HELMET), new ItemStack(Material.RED_DYE)).getResult().getType());
    }

    @Test
    void aRecipeNeedingAPermissionIsNotCraftedWithoutIt() {
        // The result still shows in the grid. It is refused only when clicked.
        CraftingInventory grid = table(item("ruby_cap"), new ItemStack(Material.SPIDER_EYE));
        assertEquals("recipes:ruby_dust", idOf(grid.getResult()));
        int mark = server.getOutput().size();
        click(alex, 0, ClickType.LEFT);
        assertTrue(alex.getItemOnCursor().getType().isAir());
        assertNull(grid.getResult());
        assertTrue(server.getOutput().subList(mark, server.getOutput().size()).stream().anyMatch(l -> l.startsWith("[Alex]") && l.contains("You don't have permission to craft this.")));
    }

    @Test
    void aFurnaceRefusesTheInputOfACookingRecipeThePlayerMayNotUse() {
        // Three slots, typed as a FurnaceInventory.
        class Furnace extends CraftInventory implements FurnaceInventory {
            Furnace() {
                super(null, InventoryType.CHEST, 3);
            }
        }
        Furnace furnace = new Furnace();
        InventoryView view = new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return furnace;
            }
        };
        InventoryClickEvent event = new InventoryClickEvent(view, alex, InventoryType.SlotType.CRAFTING, 0, 0, furnace,
                ClickType.LEFT, InventoryAction.PICKUP_ALL, -1, null, item("raw_ruby"));
        call(() -> {
            Bukkit.getPluginManager().callEvent(event);
            return null;
        });
        assertTrue(event.isCancelled());
    }

    @Test
    void aRecipeWithAnUnknownItemIsReportedAndTheOthersLoad() {
        assertTrue(server.getOutput().stream().anyMatch(l -> l.contains("Recipe 'recipes:broken' not loaded: unknown item 'recipes:nothing'")));
        assertTrue(server.getOutput().stream().anyMatch(l -> l.contains("Recipe 'recipes:mistyped' not loaded: no ingredient 'h'")));
        // A broken recipe does not stop the others from loading.
        assertTrue(PluginInstance.getInstance().recipeRegistry.hasRecipe("recipes:ruby_sword"));
    }

    @Test
    void craftingDamagesTheToolLeavesTheReplacementAndRunsTheCraftAction() {
        // A tool, an ingredient, and a honey bottle that leaves a replacement behind.
        CraftingInventory grid = table(item("hammer"), item("ruby"), new ItemStack(Material.HONEY_BOTTLE));
        assertEquals("recipes:ruby_dust", idOf(grid.getResult()));
        int mark = server.getOutput().size();
        // A stick on the cursor cannot stack with the result, so the click takes nothing and the
        // craft action does not run.
        alex.setItemOnCursor(new ItemStack(Material.STICK));
        click(alex, 0, ClickType.LEFT);
        assertEquals(1, call(grid::getMatrix)[1].getAmount(), "a different item on the cursor takes nothing");
        assertFalse(server.getOutput().subList(mark, server.getOutput().size()).stream().anyMatch(l -> l.startsWith("[Alex] (sound recipes:crush")));
        alex.setItemOnCursor(null);
        click(alex, 0, ClickType.LEFT);
        assertEquals("recipes:ruby_dust", idOf(alex.getItemOnCursor()));
        ItemStack[] matrix = call(grid::getMatrix);
        // The hammer stays in the grid with its custom durability at 2.
        assertEquals(2, new NItem(matrix[0]).getCompound("itemsadder").getInteger("custom_durability"));
        assertTrue(matrix[1] == null || matrix[1].getAmount() == 0);
        // The honey bottle's slot now holds the POTION replacement.
        assertEquals(Material.POTION, matrix[2].getType());
        assertTrue(server.getOutput().subList(mark, server.getOutput().size()).stream().anyMatch(l -> l.startsWith("[Alex] (sound recipes:crush")));
        // Clears Alex's window, inventory and cursor so later tests start empty.
        call(() -> {
            alex.closeInventory();
            alex.getInventory().clear();
            alex.setItemOnCursor(null);
            return null;
        });
    }

    @Test
    void duplicationAttemptIsReportedToOps() {
        table(null, item("ruby"), null, null, item("ruby"), null, null, new ItemStack(Material.STRING), null);
        int mark = server.getOutput().size();
        call(() -> {
            // The click and the close run in one job, with no tick between them.
            alex.click(0, ClickType.LEFT);
            alex.closeInventory();
            return null;
        });
        List<String> output = server.getOutput().subList(mark, server.getOutput().size());
        assertTrue(output.stream().anyMatch(l -> l.startsWith("[Bob]") && l.contains("'Alex' probably tried to trigger a crafting duplication glitch")), output.toString());
        // Only ops get the warning; Alex is not told.
        assertFalse(output.stream().anyMatch(l -> l.startsWith("[Alex]") && l.contains("duplication")));
        alex.setItemOnCursor(null);
    }

    @Test
    void recipeBookShowsCustomRecipesWithoutFakeOnes() {
        List<PacketPlayOutRecipeUpdate> updates = received(alex, PacketPlayOutRecipeUpdate.class);
        List<String> known = updates.get(0).b().stream().map(r -> r.f().toString()).toList();
        assertTrue(known.contains("recipes:ruby_sword") && known.contains("recipes:ruby_dust"), known.toString());
        // Helper recipes live under namespaces starting with zzzfake_ and must never reach the
        // client.
        assertFalse(known.stream().anyMatch(k -> k.startsWith("zzzfake_")), known.toString());
        List<String> shown = received(alex, PacketPlayOutRecipes.class).stream().flatMap(p -> p.b().stream()).map(MinecraftKey::toString).toList();
        assertTrue(shown.contains("recipes:ruby_sword"), shown.toString());
        // a fake helper recipe the server unlocks never reaches the client's book
        IRecipe<?> fake = (IRecipe<?>) VanillaRecipebook.getListener().getRecipeObject(new NamespacedKey("zzzfake_recipes", "ruby_sword"));
        int before = received(bob, PacketPlayOutRecipes.class).size();
        // Unlocking the helper for Bob still sends one more recipes packet, but it carries no
        // keys.
        call(() -> bob.getHandle().a(List.of(fake)));
        List<PacketPlayOutRecipes> after = received(bob, PacketPlayOutRecipes.class);
        assertEquals(before + 1, after.size());
        assertTrue(after.get(after.size() - 1).b().isEmpty());
    }

    @Test
    void recipeBookClickFillsTheGridFromTheInventory() throws InterruptedException {
        CraftingInventory grid = table();
        call(() -> {
            alex.getInventory().clear();
            ItemStack rubies = item("ruby");
            // 3 rubies: the recipe takes 2, leaving 1 in slot 0 as asserted below.
            rubies.setAmount(3);
            alex.getInventory().addItem(rubies, new ItemStack(Material.STRING));
            return null;
        });
        // As if Alex clicked the sword in his recipe book. The packet is handled off the main
        // thread, hence settle().
        alex.sendToServer(new PacketPlayInAutoRecipe(1, new MinecraftKey("recipes:ruby_sword"), false));
        settle();
        ItemStack[] matrix = call(grid::getMatrix);
        // The one-wide shape is placed in the left column, at 0, 3 and 6.
        assertEquals("recipes:ruby", idOf(matrix[0]));
        assertEquals("recipes:ruby", idOf(matrix[3]));
        assertEquals(Material.STRING, matrix[6].getType());
        assertEquals("recipes:ruby_sword", idOf(call(grid::getResult)));
        assertEquals(1, call(() -> alex.getInventory().getItem(0).getAmount()));
        call(() -> {
            alex.closeInventory();
            alex.getInventory().clear();
            return null;
        });
    }

    @Test
    void iaOpensTheMenuCategoriesPagesAndThePreviewOfAnItem() {
        server.runLine("as Alex ia");
        assertTrue(title(alex).contains("Categories"), title(alex));
        // the locked category is hidden from Alex; the 46th category is on the second page
        assertEquals("More 1", org.bukkit.ChatColor.stripColor(slot(alex, 0).getItemMeta().getDisplayName()));
        // Slot 53, bottom right of the six-row window, turns the page.
        click(alex, 53, ClickType.LEFT);
        assertEquals("Gems", org.bukkit.ChatColor.stripColor(slot(alex, 0).getItemMeta().getDisplayName()));
        click(alex, 0, ClickType.LEFT);
        // the windows are titled after the internal blank font image, in the colour of ia_gui.yml
        assertTrue(title(alex).contains("\u00a78Gems"), title(alex));
        List<String> items = call(() -> java.util.Arrays.stream(alex.getOpenInventory().getTopInventory().getContents()).map(RecipesTest::idOf).toList());
        assertTrue(items.contains("recipes:ruby_sword") && items.contains("recipes:ruby_dust"), items.toString());
        click(alex, items.indexOf("recipes:ruby_sword"), ClickType.LEFT);
        assertTrue(title(alex).contains("\u00a78\u00a7cRuby Sword"), title(alex));
        assertFalse(server.getOutput().stream().anyMatch(l -> l.contains("GUI error")));
        // The preview grid starts at slot 1, with rows 9 apart, so 1, 10 and 19 form the sword's
        // column. The result is at 16.
        assertEquals("recipes:ruby", idOf(slot(alex, 1)));
        assertEquals("recipes:ruby", idOf(slot(alex, 10)));
        assertEquals(Material.STRING, slot(alex, 19).getType());
        assertEquals("recipes:ruby_sword", idOf(slot(alex, 16)));
        // Slot 34 stays empty for Alex. Bob, who is op, takes the item from it below.
        assertNull(slot(alex, 34));
        // the preview's next page is the anvil repair, whose base is the sword itself
        click(alex, 53, ClickType.LEFT);
        assertEquals("recipes:ruby", idOf(slot(alex, 13)));
        call(() -> {
            alex.closeInventory();
            return null;
        });
    }

    @Test
    void searchThroughTheSignPrompt() throws InterruptedException {
        server.runLine("as Alex ia");
        int packets = alex.getReceivedPackets().size();
        // Slot 49 opens the sign prompt for search.
        click(alex, 49, ClickType.LEFT);
        assertTrue(alex.getReceivedPackets().subList(packets, alex.getReceivedPackets().size()).stream().anyMatch(p -> p.toString().contains("OPEN_SIGN_EDITOR")));
        // The sign's first line is the search text.
        alex.sendToServer(new PacketPlayInUpdateSign(new BlockPosition(0, 0, 0), new String[]{"dust", "", "", ""}));
        settle();
        assertTrue(title(alex).contains("Search results"), title(alex));
        assertEquals("recipes:ruby_dust", idOf(slot(alex, 0)));
        // Only one item matches "dust".
        assertNull(slot(alex, 1));
    }

    @Test
    void adminTakesTheItemFromThePreview() {
        // Run from the console, opening the category directly for Bob.
        server.runLine("ia gems Bob");
        assertTrue(title(bob).contains("Gems"), title(bob));
        click(bob, 2, ClickType.LEFT);
        assertEquals("recipes:ruby_sword", idOf(slot(bob, 16)));
        call(() -> {
            bob.getInventory().clear();
            return null;
        });
        // The inventory was just cleared, so the taken item lands in slot 0.
        click(bob, 34, ClickType.LEFT);
        assertEquals("recipes:ruby_sword", idOf(call(() -> bob.getInventory().getItem(0))));
    }

    @Test
    void unknownCategoryAndMissingPermissionAreRefused() {
        assertTrue(TestServer.run(server, "as Alex ia nothing").stream().anyMatch(l -> l.contains("Unknown category") && l.contains("nothing")));
        String before = title(alex);
        assertTrue(TestServer.run(server, "as Alex ia locked").stream().anyMatch(l -> l.contains("You don't have permission")));
        // A refused category opens nothing, so the title is unchanged.
        assertEquals(before, title(alex));
        // a category that sets no permission opens for a player without op
        server.runLine("as Alex ia gems");
        assertTrue(title(alex).contains("Gems"), title(alex));
    }

    @Test
    void iarecipeOpensThePreviewOfTheNamedOrHeldItem() {
        // a shapeless recipe lists its ingredients
        server.runLine("as Alex iarecipe recipes:ruby_dust");
        assertEquals("recipes:ruby", idOf(slot(alex, 1)));
        assertEquals(Material.SPIDER_EYE, slot(alex, 2).getType());
        assertEquals("recipes:ruby_dust", idOf(slot(alex, 16)));
        // an item no recipe makes shows first alone, then the furnace recipe it goes in
        server.runLine("iarecipe recipes:raw_ruby Bob");
        assertEquals("recipes:raw_ruby", idOf(slot(bob, 13)));
        click(bob, 53, ClickType.LEFT);
        assertEquals("recipes:raw_ruby", idOf(slot(bob, 2)));
        assertEquals(Material.FURNACE, slot(bob, 10).getType());
        assertEquals("recipes:ruby", idOf(slot(bob, 14)));
        call(() -> {
            alex.getInventory().setItemInMainHand(item("ruby_sword"));
            return null;
        });
        // With no id given, the held item is previewed.
        server.runLine("as Alex iarecipe");
        assertEquals("recipes:ruby_sword", idOf(slot(alex, 16)));
        call(() -> {
            alex.getInventory().setItemInMainHand(null);
            return null;
        });
        // With an empty hand, the command asks for a custom item.
        assertTrue(TestServer.run(server, "as Alex iarecipe").stream().anyMatch(l -> l.contains("Hold a custom item")));
    }
}
