// Stand-in for the 1.19.2 server's start: brings up the stand-in CraftServer in the working folder
// and reads console lines from standard input (see CraftServer#runLine).
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.craftbukkit.v1_19_R1.CraftServer;

public class Main {
    public static void main(String[] args) throws Exception {
        CraftServer server = CraftServer.start(new File(args.length > 0 ? args[0] : ".").getAbsoluteFile());
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null && server.isRunning()) {
                    if (!line.isBlank()) {
                        server.runLine(line.trim());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, "Console reader");
        console.setDaemon(true);
        console.start();
        server.awaitStop();
        System.exit(0);
    }
}
