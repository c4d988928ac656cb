// Stand-in for CraftBukkit 1.19.2's player: a client that joined by a console line. Its handle is a server
// player in the world, with a connection; what the client is sent (messages, sounds, packets) is printed
// behind its name.
package org.bukkit.craftbukkit.v1_19_R1.entity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.NetworkManager;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.server.network.PlayerConnection;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.craftbukkit.v1_19_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_19_R1.inventory.CraftInventoryPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftPlayer extends CraftLivingEntity implements Player {
    private final CraftServer server;
    private final String name;
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer(this);
    private GameMode gameMode = GameMode.SURVIVAL;

    public CraftPlayer(CraftServer server, String name, CraftWorld world) {
        super(new EntityPlayer(world.getHandle()));
        this.server = server;
        this.name = name;
        EntityPlayer handle = getHandle();
        handle.setUniqueID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        Location spawn = world.getSpawnLocation();
        handle.a(spawn.getX(), spawn.getY(), spawn.getZ(), spawn.getYaw(), spawn.getPitch());
        handle.b = new PlayerConnection(new NetworkManager(this::received), handle);
        world.getHandle().addFreshEntity(handle);
    }

    @Override
    public EntityPlayer getHandle() {
        return (EntityPlayer) entity;
    }

    /** The packets that reached the client (packet objects, or the bytes of raw writes). */
    public List<Object> getReceivedPackets() {
        return getHandle().b.b.getReceived();
    }

    /** The client leaves: the player is out of the world and its connection closed. */
    public void disconnect() {
        getHandle().W().removeEntity(getHandle());
        getHandle().b.b.close();
    }

    private void received(Object packet) {
        server.print("[" + name + "] (packet " + describe(packet) + ")");
    }

    /** The packet's class and fields, e.g. PacketPlayOutAbilities{flying=true, ...}. */
    static String describe(Object packet) {
        if (packet instanceof byte[] bytes) {
            return "raw, " + bytes.length + " bytes";
        }
        try {
            if (packet.getClass().getMethod("toString").getDeclaringClass() != Object.class) {
                return packet.toString();
            }
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
        List<String> fields = new ArrayList<>();
        for (Field field : packet.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !field.trySetAccessible()) {
                continue;
            }
            try {
                Object value = field.get(packet);
                fields.add(field.getName() + "=" + (value instanceof int[] ints ? Arrays.toString(ints) : value));
            } catch (IllegalAccessException e) {
                fields.add(field.getName() + "=?");
            }
        }
        return fields.isEmpty() ? packet.toString() : packet.getClass().getSimpleName() + "{" + String.join(", ", fields) + "}";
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
    public boolean isOnline() {
        return server.getPlayer(name) == this;
    }

    @Override
    public boolean isOp() {
        return server.isOp(name);
    }

    @Override
    public boolean hasPermission(String permission) {
        return server.hasPermission(this, permission);
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInMainHand();
    }

    @Override
    public void setItemInHand(ItemStack item) {
        inventory.setItemInMainHand(item);
    }

    @Override
    public boolean canSee(Player player) {
        return true;
    }

    @Override
    public void playSound(Location location, String sound, float volume, float pitch) {
        server.print("[" + name + "] (sound " + sound + " volume " + volume + " pitch " + pitch + ")");
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        playSound(location, sound.name(), volume, pitch);
    }

    @Override
    public void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch) {
        playSound(location, sound.name(), volume, pitch);
    }
}
