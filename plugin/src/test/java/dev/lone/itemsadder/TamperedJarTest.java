package dev.lone.itemsadder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.junit.jupiter.api.Test;

/** Needs the start wiring: UpdateChecker registered in Main.onEnable, PluginLoadEvent fired by PluginInstance.load. */
class TamperedJarTest {
    @Test
    void aCopyWithALeakNoteIsCountedAndStillLoadsWithinTheAllowedCount() throws Exception {
        File workDir = Files.createTempDirectory("server").toFile();
        TamperedJar.addTestItems(workDir);
        CraftServer server = TamperedJar.start(workDir, "Read me.txt", "Cracked by nobody, enjoy!\n");
        assertEquals(1, TamperedJar.counter(workDir));
        assertTrue(TamperedJar.loadedItems() > 0);
        server.shutdown();
        server.awaitStop();
    }
}
