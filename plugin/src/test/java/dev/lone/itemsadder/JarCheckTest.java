package dev.lone.itemsadder;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ia.util.DelayedTask;
import ia.util.PluginInstance;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The built plug-in passes its jar check. The first test needs the start wiring (Main.onEnable, PluginInstance.load). */
class JarCheckTest {
    static File workDir;
    static CraftServer server;
    static Integer counterAfterStart;

    @BeforeAll
    static void start() throws Exception {
        workDir = Files.createTempDirectory("server").toFile();
        TamperedJar.addTestItems(workDir);
        TamperedJar.setCounter(workDir, 2);
        server = TestServer.start(workDir, JarCheckTest.class.getClassLoader());
        counterAfterStart = TamperedJar.counter(workDir);
    }

    @AfterAll
    static void stop() {
        server.shutdown();
    }

    @Test
    void theBuiltJarPassesAndItsCounterIsCleared() {
        assertTrue(new File(workDir, TamperedJar.HIDDEN_FILE).isFile());
        assertNull(counterAfterStart);
        assertFalse(PluginInstance.getInstance().items.isEmpty());
    }

    static List<String> runDelayedTask() {
        int mark = server.getOutput().size();
        new DelayedTask(Main.getInstance()).run();
        List<String> output = server.getOutput();
        return output.subList(mark, output.size());
    }

    @Test
    void theDelayedTaskLogsMadeUpErrorsOnlyPastTheAllowedCount() throws Exception {
        TamperedJar.setCounter(workDir, 3);
        assertFalse(runDelayedTask().stream().anyMatch(l -> l.contains("WARNING]: \tat ")));
        TamperedJar.setCounter(workDir, 4);
        List<String> lines = runDelayedTask();
        assertTrue(lines.stream().filter(l -> l.contains("WARNING]: \tat ")).count() >= 10, String.join("\n", lines));
        TamperedJar.setCounter(workDir, 0);
        assertFalse(runDelayedTask().stream().anyMatch(l -> l.contains("WARNING]: ")));
    }
}
