package dev.lone.itemsadder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.craftbukkit.v1_19_R1.CraftServer;

/** Starts the stand-in server with the plug-ins on the test classpath, as the start command does. */
final class TestServer {
    private TestServer() {
    }

    static CraftServer start() throws Exception {
        return CraftServer.start(Files.createTempDirectory("server").toFile());
    }

    /** Starts a server whose ItemsAdder contents/ holds these namespaces of the test resources' contents/. */
    static CraftServer startWithContent(String... namespaces) throws Exception {
        return start(folderWithContent(namespaces), TestServer.class.getClassLoader());
    }

    /** A new server folder whose ItemsAdder contents/ holds these namespaces of the test resources' contents/. */
    static File folderWithContent(String... namespaces) throws Exception {
        File workDir = Files.createTempDirectory("server").toFile();
        for (String namespace : namespaces) {
            Path from = Path.of(TestServer.class.getResource("/contents/" + namespace).toURI());
            Path to = workDir.toPath().resolve("plugins/ItemsAdder/contents/" + namespace);
            Files.createDirectories(to.getParent());
            try (Stream<Path> files = Files.walk(from)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Files.copy(file, to.resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return workDir;
    }

    static CraftServer start(File workDir, ClassLoader loader) throws Exception {
        return CraftServer.start(workDir, loader);
    }

    /** Waits up to timeoutMillis for a line containing text to be printed after the mark (a size of the output). */
    static boolean awaitLine(CraftServer server, int mark, String text, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        do {
            List<String> output = server.getOutput();
            if (output.subList(mark, output.size()).stream().anyMatch(l -> l.contains(text))) {
                return true;
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** Runs a console line and returns what it printed. */
    static List<String> run(CraftServer server, String line) {
        int mark = server.getOutput().size();
        server.runLine(line);
        List<String> output = server.getOutput();
        return output.subList(mark, output.size());
    }
}
