package dev.lone.itemsadder;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.junit.jupiter.api.Test;

class OldLoneLibsTest {
    @Test
    void refusesLoneLibsOlderThan1022AndShutsDown() throws Exception {
        // A folder holding only a plugin.yml that names LoneLibs 1.0.21, one below the oldest
        // version the test accepts. It sits on the class path ahead of the test's own classes.
        Path old = Files.createTempDirectory("lonelibs");
        Files.writeString(old.resolve("plugin.yml"), "name: LoneLibs\nversion: 1.0.21\nmain: dev.lone.LoneLibs.LoneLibsPlugin\n");
        ClassLoader loader = new URLClassLoader(new URL[] {old.toUri().toURL()}, getClass().getClassLoader());
        CraftServer server = TestServer.start(Files.createTempDirectory("server").toFile(), loader);
        // Finding the old LoneLibs stops the whole server, so the test waits for the stop before
        // reading its output and the plugin state.
        server.awaitStop();
        assertTrue(server.getOutput().stream().anyMatch(l -> l.contains("Please update LoneLibs")));
        assertFalse(Bukkit.getPluginManager().getPlugin("ItemsAdder").isEnabled());
    }
}
