package dev.lone.itemsadder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import dev.lone.LoneLibs.nbt.nbtapi.NBTItem;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CoreCommandsTest {
    static CraftServer server;
    static CraftPlayer alex;

    @BeforeAll
    static void start() throws Exception {
        server = TestServer.start();
        alex = server.join("Alex");
        // A second player lets the name arguments resolve and gives tab completion two names.
        server.join("Bob");
    }

    @AfterAll
    static void stop() {
        server.shutdown();
    }

    static boolean printed(List<String> lines, String text) {
        return lines.stream().anyMatch(l -> l.contains(text));
    }

    @Test
    void playSoundPlaysToThePlayerNamed() {
        assertTrue(printed(TestServer.run(server, "iaplaysound itemsadder:ambient.angelic Bob 2 0.5"),
                "[Bob] (sound itemsadder:ambient.angelic volume 2.0 pitch 0.5)"));
        // When volume and pitch are omitted they default to 10 and 1.
        assertTrue(printed(TestServer.run(server, "iaplaysound itemsadder:ambient.angelic Bob"), "volume 10.0 pitch 1.0"));
        assertTrue(printed(TestServer.run(server, "iaplaysound x"), "/iaplaysound <sound> <player>"));
        assertTrue(printed(TestServer.run(server, "iaplaysound x Nobody"), "The player is offline."));
        // The denial message names the permission node.
        assertTrue(printed(TestServer.run(server, "as Alex iaplaysound x Bob"), "ia.admin.iaplaysound"));
    }

    static List<String> complete(String label, String... args) {
        return server.call(() -> server.getPluginCommand(label).tabComplete(server.getConsoleSender(), label, args));
    }

    @Test
    void tabCompletionOffersSubCommandsAndOnlinePlayers() {
        assertEquals(List.of("self", "none", "all"), complete("iazip", ""));
        // The assertion is order-sensitive: the names are expected in joining order.
        assertEquals(List.of("Alex", "Bob"), complete("iaplaysound", "x", ""));
        // Only names starting with the typed prefix are offered.
        assertEquals(List.of("Bob"), complete("iacolor", "#ffffff", "Bo"));
        assertEquals(List.of("items", "blocks"), complete("iacleancache", ""));
    }

    @Test
    void colorDyesHeldLeatherArmourAndPotionsOnly() {
        server.runLine("op Alex");
        alex.getInventory().setItemInMainHand(new ItemStack(Material.LEATHER_CHESTPLATE));
        assertTrue(printed(TestServer.run(server, "as Alex iacolor #ff0000"), "Coloured successfully."));
        assertEquals(Color.fromRGB(255, 0, 0), ((LeatherArmorMeta) alex.getInventory().getItemInMainHand().getItemMeta()).getColor());

        // a potion's colour is in its NBT, where the plug-in reads it back
        alex.getInventory().setItemInMainHand(new ItemStack(Material.POTION));
        assertTrue(printed(TestServer.run(server, "as Alex iacolor #00ff00"), "Coloured successfully."));
        // #00ff00 is stored as the integer 0x00ff00 = 65280.
        assertEquals(0x00ff00, new NBTItem(alex.getInventory().getItemInMainHand()).getInteger("CustomPotionColor"));

        alex.getInventory().setItemInMainHand(new ItemStack(Material.STONE));
        assertTrue(printed(TestServer.run(server, "as Alex iacolor #00ff00"), "can't be coloured"));
        assertTrue(printed(TestServer.run(server, "as Alex iacolor nothex"), "Invalid hex color."));
        // Alex is deopped again because another test expects him to be refused as a non-op.
        server.runLine("deop Alex");
        assertTrue(printed(TestServer.run(server, "as Alex iacolor #ff0000"), "ia.admin.iacolor"));
    }
}
