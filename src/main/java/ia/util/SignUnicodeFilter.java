/*
 * Listens for sign edits and writes the boolean Paper.RemovedPrivateUnicode = true into the edited
 * sign's tile entity NBT. register subscribes the listener once through EventHelper. An NBT API
 * exception while writing the flag is swallowed, and the event goes on unchanged.
 */
package ia.util;

import dev.lone.LoneLibs.nbt.nbtapi.NBTTileEntity;
import dev.lone.LoneLibs.nbt.nbtapi.NbtApiException;

import org.bukkit.event.EventHandler;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.plugin.Plugin;

public class SignUnicodeFilter implements PluginListener
{
    private final Plugin plugin;

    public SignUnicodeFilter( Plugin plugin )
    {
        this.plugin = plugin;
    }

    public void register()
    {
        EventHelper.registerListenerOnce( this, plugin );
    }

    @EventHandler( ignoreCancelled = true )
    void onSignChange( SignChangeEvent event )
    {
        NBTTileEntity tile = new NBTTileEntity( event.getBlock().getState() );
        try
        {
            tile.setBoolean( "Paper.RemovedPrivateUnicode", true );
        }
        catch ( NbtApiException ignored )
        {

        }
    }
}
