/*
 * Holds one player's pending sign input: lines, an optional validator, a retry flag and a callback
 * that receives the fake sign's position. openSignEditor sends a client-only oak sign four blocks
 * below the player's block Y. It then sends an open-editor packet for that position and passes the
 * BlockPosition to the callback. SignInputAdapter later reads validator and retry when the client
 * answers.
 */
package ia.util;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.BlockPosition;

import java.util.List;
import java.util.function.BiPredicate;
import java.util.function.Consumer;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class SignInputPrompt
{
    private final Player player;
    private final List lines;
    BiPredicate validator;
    boolean retry;
    private Consumer callback;

    SignInputPrompt( Player player, List lines )
    {
        this.player = player;
        this.lines = lines;
    }

    void setCallback( Consumer consumer )
    {
        this.callback = consumer;
    }

    public SignInputPrompt withRetry()
    {
        this.retry = true;
        return this;
    }

    public SignInputPrompt withValidator( BiPredicate biPredicate )
    {
        this.validator = biPredicate;
        return this;
    }

    public void openSignEditor()
    {
        Location location = player.getLocation();
        location.setY( location.getBlockY() - 4.0 );
        player.sendBlockChange( location, Material.OAK_SIGN.createBlockData() );
        player.sendSignChange( location, null );
        BlockPosition blockPosition = new BlockPosition( location.getBlockX(), location.getBlockY(), location.getBlockZ() );
        PacketContainer packetContainer = ProtocolLibrary.getProtocolManager().createPacket( PacketType.Play.Server.OPEN_SIGN_EDITOR );

        // send open sign
        packetContainer.getBlockPositionModifier().write( 0, blockPosition );
        try
        {
            ProtocolLibrary.getProtocolManager().sendServerPacket( player, packetContainer );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }

        // setCallback must have been called first, or this line throws a NullPointerException. The
        // callback runs even when sending the packet failed, because that failure is only printed.
        this.callback.accept( blockPosition );
    }

    private String translateColors( String str )
    {
        return ChatColor.translateAlternateColorCodes( '&', str );
    }
}
