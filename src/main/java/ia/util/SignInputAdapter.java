/*
 * Handles the client's sign-edit reply for a pending SignInputPrompt. For that player, both the
 * prompt and the fake sign position are removed from the owner's maps. Only when both were present
 * is the packet cancelled and the validator run on the typed lines. If validation fails and retry
 * is set, the editor is reopened 2 ticks later. In either case the fake sign block is reset to air
 * on the client.
 */
package ia.util;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.BlockPosition;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

class SignInputAdapter extends PacketAdapter
{
    final SignEditManager owner;

    SignInputAdapter( SignEditManager signEditManager, Plugin plugin, PacketType... types )
    {
        super( plugin, types );
        this.owner = signEditManager;
    }

    public void onPacketReceiving( PacketEvent event )
    {
        PacketContainer packet = event.getPacket();
        Player player = event.getPlayer();
        String[] lines = packet.getStringArrays().read( 0 );
        SignInputPrompt prompt = owner.prompts.remove( player );
        BlockPosition pos = owner.positions.remove( player );
        if ( prompt != null && pos != null )
        {
            event.setCancelled( true );
            if ( !prompt.validator.test( player, lines ) && prompt.retry )
                Bukkit.getScheduler().runTaskLater( this.plugin, prompt::openSignEditor, 2L );

            player.sendBlockChange( pos.toLocation( player.getWorld() ), Material.AIR.createBlockData() );
        }
    }
}
