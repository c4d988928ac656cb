package ia.util;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.wrappers.BlockPosition;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * The sign prompts open per player and where their fake sign stands; SignInputAdapter takes them out
 * when the player sends the sign back. Read from the packet thread, so both maps are synchronized.
 */
public class SignEditManager {
    final Map<Player, SignInputPrompt> prompts = Collections.synchronizedMap(new WeakHashMap<>());
    final Map<Player, BlockPosition> positions = Collections.synchronizedMap(new WeakHashMap<>());

    public SignEditManager(Plugin plugin) {
        ProtocolLibrary.getProtocolManager().addPacketListener(new SignInputAdapter(this, plugin, PacketType.Play.Client.UPDATE_SIGN));
    }

    /** A sign prompt for the player, showing these lines; it is answered once the player sends the sign back. */
    public SignInputPrompt newMenu(Player player, List<String> lines) {
        SignInputPrompt prompt = new SignInputPrompt(player, lines);
        prompt.setCallback(position -> {
            prompts.put(player, prompt);
            positions.put(player, (BlockPosition) position);
        });
        return prompt;
    }
}
