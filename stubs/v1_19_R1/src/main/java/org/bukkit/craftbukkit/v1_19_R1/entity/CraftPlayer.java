// Stand-in for CraftBukkit 1.19.2's player: a client that joined by a console line; what it is sent is
// printed behind its name.
package org.bukkit.craftbukkit.v1_19_R1.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
    private final CraftServer server;
    private final String name;
    private final UUID uuid;

    public CraftPlayer(CraftServer server, String name) {
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean isOnline() {
        return server.getPlayer(name) == this;
    }
}
