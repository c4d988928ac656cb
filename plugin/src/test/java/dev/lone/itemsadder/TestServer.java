package dev.lone.itemsadder;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.craftbukkit.v1_19_R1.CraftServer;

/** Starts the stand-in server with the plug-ins on the test classpath, as the start command does. */
final class TestServer {
    private TestServer() {
    }

    static CraftServer start() throws Exception {
        return CraftServer.start(Files.createTempDirectory("server").toFile());
    }

    static CraftServer start(File workDir, ClassLoader loader) throws Exception {
        return CraftServer.start(workDir, loader);
    }

    /** Runs a console line and returns what it printed. */
    static List<String> run(CraftServer server, String line) {
        int mark = server.getOutput().size();
        server.runLine(line);
        List<String> output = server.getOutput();
        return output.subList(mark, output.size());
    }
}
