package dev.lone.itemsadder;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.junit.jupiter.api.Test;

class ServerStartTest {
    @Test
    void startsWithItemsAdderEnabled() throws Exception {
        CraftServer server = CraftServer.start(Files.createTempDirectory("server").toFile());
        assertTrue(Bukkit.getPluginManager().isPluginEnabled("ItemsAdder"));
        server.runLine("join Alex");
        assertTrue(server.getOutput().contains("Alex joined the game"));
        server.runLine("stop");
        server.awaitStop();
        assertTrue(!Bukkit.getPluginManager().getPlugin("ItemsAdder").isEnabled());
    }
}
