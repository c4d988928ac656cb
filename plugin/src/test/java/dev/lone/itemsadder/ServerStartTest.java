package dev.lone.itemsadder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import config.ServerVersionCheck;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.junit.jupiter.api.Test;

class ServerStartTest {
    @Test
    void startsOnTheStandIn1192WithConfigAndLanguage() throws Exception {
        CraftServer server = TestServer.start();
        assertTrue(Bukkit.getPluginManager().isPluginEnabled("ItemsAdder"));
        assertTrue(ServerVersionCheck.isMc119Plus && ServerVersionCheck.isMc1190Plus);
        assertFalse(ServerVersionCheck.isMc1192Plus, "1.19.2 is not counted as 1.19.3+");
        assertTrue(ServerVersionCheck.hasPaperApi);
        File data = Main.getInstance().getDataFolder();
        assertTrue(new File(data, "config.yml").isFile() && new File(data, "lang/en.yml").isFile());
        assertEquals("en", Main.config.getString("lang"));

        assertTrue(TestServer.run(server, "join Alex").contains("Alex joined the game"));
        server.runLine("stop");
        server.awaitStop();
        assertFalse(Main.getInstance().isEnabled());
    }
}
