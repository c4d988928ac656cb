package dev.lone.itemsadder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.junit.jupiter.api.Test;

/** Needs the start wiring: UpdateChecker registered in Main.onEnable, PluginLoadEvent fired by PluginInstance.load. */
class TamperedJarPastLimitTest {
    @Test
    void pastTheAllowedCountTheDataLoadIsCancelled() throws Exception {
        File workDir = Files.createTempDirectory("server").toFile();
        TamperedJar.addTestItems(workDir);
        TamperedJar.setCounter(workDir, 3);
        CraftServer server = TamperedJar.start(workDir, "leaks/README.txt", "Downloaded from BlackSpigot\n");
        assertEquals(4, TamperedJar.counter(workDir));
        assertEquals(0, TamperedJar.loadedItems());
        server.shutdown();
        server.awaitStop();
    }
}
