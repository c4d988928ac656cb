package ia.util;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.function.Consumer;

import org.bukkit.plugin.Plugin;

/**
 * Registers handlers of the outgoing chat packets of the running server version with ProtocolLib.
 */
public class PacketRegistrar {
    private final Plugin plugin;

    public PacketRegistrar(Plugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Handles the system chat packets (1.19+) after the other handlers, on the text as the packet finally
     * holds it.
     */
    public void registerHandlerLatest(Consumer<PacketEvent> handler) {
        register(handler, ListenerPriority.HIGHEST, PacketType.Play.Server.SYSTEM_CHAT);
    }

    /**
     * Handles the system chat packets (1.19+).
     */
    public void registerHandler(Consumer<PacketEvent> handler) {
        register(handler, ListenerPriority.NORMAL, PacketType.Play.Server.SYSTEM_CHAT);
    }

    /**
     * Handles the chat packets of versions before 1.19: the text handler when the packet holds the message as
     * a server component (first field), the components handler when it holds it as components (second field).
     */
    public void registerHandlers(Consumer<PacketEvent> textHandler, Consumer<PacketEvent> componentsHandler) {
        register(event -> {
            if (event.getPacket().getModifier().readSafely(0) != null) {
                textHandler.accept(event);
            } else {
                componentsHandler.accept(event);
            }
        }, ListenerPriority.NORMAL, PacketType.Play.Server.CHAT);
    }

    private void register(Consumer<PacketEvent> handler, ListenerPriority priority, PacketType type) {
        PacketSender.addPacketListener(new PacketAdapter(plugin, priority, type) {
            @Override
            public void onPacketSending(PacketEvent event) {
                handler.accept(event);
            }
        });
    }
}
