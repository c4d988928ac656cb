package dev.lone.itemsadder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ia.util.PluginInstance;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;

import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ItemContentTest {
    static CraftServer server;
    static List<String> startOutput;

    @BeforeAll
    static void start() throws Exception {
        // startOutput is captured right after start, so it holds the startup log.
        server = TestServer.startWithContent("testitems");
        startOutput = server.getOutput();
    }

    @AfterAll
    static void stop() {
        server.shutdown();
    }

    static boolean printed(List<String> lines, String text) {
        return lines.stream().anyMatch(l -> l.contains(text));
    }

    @Test
    void contentLoadsAndAConfigErrorIsReportedWithFileAndKey() {
        PluginInstance registry = PluginInstance.getInstance();
        assertTrue(registry.isRegistered("testitems:ruby_wand"));
        assertTrue(registry.isRegistered("testitems:ruby_pickaxe"));
        assertFalse(registry.isRegistered("testitems:broken"));
        // The exact message is checked: item id, cause, config key and file path.
        assertTrue(printed(startOutput, "Item 'testitems:broken' not loaded: unknown material 'NO_SUCH_MATERIAL' (key 'items.broken.resource.material') in file contents/testitems/configs/items.yml"));
        // A lookup without the namespace also finds the item. Each "§" plus the character after it
        // is stripped before comparing.
        assertEquals("Ruby Wand", registry.getCustomItem("ruby_wand").getItemMeta().getDisplayName().replaceAll("\u00a7.", ""));
        assertTrue(registry.getCustomItem("testitems:ruby_wand").getCustomModelData() >= 10000);
    }

    @Test
    void aHandedOutStackStaysTheCustomItemThroughCopies() {
        CraftPlayer alex = server.join("Alex");
        server.call(() -> {
            ItemStack stack = PluginInstance.getInstance().getCustomItem("testitems:ruby_wand").toItemStack();
            alex.getInventory().setItemInMainHand(stack);
            // A copy of the stack taken from the inventory must still resolve to the custom item.
            ItemStack copy = alex.getInventory().getItemInMainHand().clone();
            assertEquals("testitems:ruby_wand", PluginInstance.getInstance().getCustomItem(copy).getNamespacedID());
            // A plain stack of the same material is not custom.
            assertNull(PluginInstance.getInstance().getCustomItem(new ItemStack(copy.getType())));
            return null;
        });
    }

    @Test
    void reloadReadsTheContentAgain() throws Exception {
        File file = new File(server.getWorldContainer(), "plugins/ItemsAdder/contents/testitems/configs/more.yml");
        Files.writeString(file.toPath(), "items:\n  old_letter:\n    resource:\n      material: PAPER\n", StandardOpenOption.CREATE);
        assertTrue(printed(TestServer.run(server, "iareload"), "Reloaded"));
        assertNotNull(PluginInstance.getInstance().getCustomItem("testitems:old_letter"));
        assertTrue(PluginInstance.getInstance().isRegistered("testitems:ruby_wand"));
        // Deleting the file and reloading must drop its item again, so later tests see only the
        // original content.
        Files.delete(file.toPath());
        TestServer.run(server, "iareload");
        assertFalse(PluginInstance.getInstance().isRegistered("testitems:old_letter"));
    }
}
