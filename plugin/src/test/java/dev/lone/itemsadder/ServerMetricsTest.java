package dev.lone.itemsadder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ia.nms.abilities.PlayerAbilityManager;
import ia.util.ServerMetrics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Ping and TPS; the packet rates that debug.packets.log-rate prints (this test needs the start wiring in Main.onEnable). */
class ServerMetricsTest {
    static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    static PrintStream console;
    static CraftServer server;
    static CraftPlayer alex;

    @BeforeAll
    static void start() throws Exception {
        // the packet rates go to standard output, as on a real server's console: keep a copy
        console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                console.write(b);
                printed.write(b);
            }

            @Override
            public synchronized void write(byte[] b, int off, int len) {
                console.write(b, off, len);
                printed.write(b, off, len);
            }
        }, true, StandardCharsets.UTF_8));
        File workDir = Files.createTempDirectory("server").toFile();
        File config = new File(workDir, "plugins/ItemsAdder/config.yml");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "debug:\n  packets:\n    log-rate: true\n");
        server = TestServer.start(workDir, ServerMetricsTest.class.getClassLoader());
        alex = server.join("Alex");
    }

    @AfterAll
    static void stop() {
        server.shutdown();
        System.setOut(console);
    }

    @Test
    void givesAPlayersPingAndTheRecentTps() {
        assertEquals(alex.getPing(), (int) server.call(() -> ServerMetrics.getInstance().getPing(alex)));
        double tps = server.call(() -> ServerMetrics.getInstance().getRecentTps());
        assertTrue(tps > 0 && tps <= 21, "recent TPS " + tps);
    }

    static List<String> printedLines() {
        return Arrays.asList(printed.toString(StandardCharsets.UTF_8).split("\\R"));
    }

    @Test
    void countsAndPrintsThePacketsSentPerSecond() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        Pattern abilities = Pattern.compile("^Play\\.Server\\.ABILITIES \\| ([0-9.]+)$");
        float rate = 0;
        while (rate == 0 && System.currentTimeMillis() < end) {
            server.call(() -> {
                for (int i = 0; i < 40; i++) {
                    PlayerAbilityManager.getAbilityHandler().setAbilities(alex, true, i % 2 == 0, 0.1F);
                }
                return null;
            });
            Thread.sleep(300);
            for (String line : printedLines()) {
                Matcher m = abilities.matcher(line);
                if (m.matches()) {
                    rate = Math.max(rate, Float.parseFloat(m.group(1)));
                }
            }
        }
        assertTrue(rate > 1, "no ABILITIES rate printed");
        List<String> lines = printedLines();
        assertTrue(lines.contains("Avg packets sent last 1 second."));
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("# Total AVG: ")));
    }
}
