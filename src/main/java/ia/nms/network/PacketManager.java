/*
 * Keeps one PacketHook for the running server and a set of raw packets flagged for one-time
 * handling. init must run first, since every static method reads instance and throws
 * NullPointerException while it is null. Marking and consuming both key on the raw packet, so
 * marking a PacketContainer matches consuming its handle directly.
 */
package ia.nms.network;

import com.comphenix.protocol.events.PacketContainer;

import ia.nms.core.ReflectionUtil;
import ia.util.ConcurrentKeySet;

import org.bukkit.entity.Player;

public final class PacketManager {
    public PacketHook handler;
    static PacketManager instance;
    ConcurrentKeySet marked = new ConcurrentKeySet();

    PacketManager() {
        // The result may be null; isReady tests for that case.
        this.handler = (PacketHook)ReflectionUtil.createImplSafe(PacketHook.class, this, false);
    }

    public static PacketHook getHandler() {
        return instance.handler;
    }

    public static boolean isReady() {
        return instance != null && instance.handler != null;
    }

    public static void init() {
        instance = new PacketManager();
    }

    public static void writePacket(Player player, Object writer) {
        instance.handler.writePacket(player, writer);
    }

    public static void forgetPlayer(Player player) {
        instance.handler.forgetPlayer(player);
    }

    public static boolean consumePacket(PacketContainer pc) {
        return consumeMarked(pc.getHandle());
    }

    public static boolean consumeMarked(Object packetRaw) {
        // The first consume of a marked packet removes it and returns true; a repeat call returns
        // false until the packet is marked again.
        if (instance.marked.containsKey(packetRaw)) {
            instance.marked.remove(packetRaw);
            return true;
        } else {
            return false;
        }
    }

    public static void markPacket(PacketContainer pc, boolean watch) {
        setMarked(pc.getHandle(), watch);
    }

    public static void setMarked(Object packetRaw, boolean watch) {
        if (!watch) {
            instance.marked.remove(packetRaw);
        } else {
            instance.marked.add(packetRaw);
        }

    }
}
