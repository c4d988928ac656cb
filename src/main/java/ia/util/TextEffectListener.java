/*
 * Wires text effects into the server through packet handlers for outgoing text and Bukkit
 * listeners for chat, commands, signs, books and anvils. The constructor always registers the
 * listener, but adds packet handlers only when Config.textEffects is on, choosing them by server
 * version. Chat and commands are filtered as raw strings by applyPermittedEffects. Sign lines,
 * book pages and anvil names become colored components through TextEffectApplier, with the acting
 * player as viewer. The five static patterns are shared with TextEffectApplier and
 * TextEffectColorizer.
 */
package ia.util;

import com.comphenix.protocol.events.PacketContainer;

import dev.lone.LoneLibs.nbt.nbtapi.NBTTileEntity;
import dev.lone.LoneLibs.nbt.nbtapi.utils.MinecraftVersion;
import dev.lone.itemsadder.Main;

import ia.nms.core.ReflectionUtil;
import ia.nms.nbt.NCompound;
import ia.nms.nbt.NItem;
import ia.nms.text.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lonelibs.net.kyori.adventure.platform.bukkit.BukkitComponentSerializer;
import lonelibs.net.kyori.adventure.text.Component;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.permissions.Permissible;
import org.bukkit.plugin.Plugin;

public class TextEffectListener implements PluginListener
{
    /**
     * Each pattern captures the shortest text after the tag name and a space, up to the first '>',
     * ignoring case. For example, "<R a>b>" gives group 1 "a", and "<r >" gives an empty group 1.
     */
    public static final Pattern rPattern = Pattern.compile( "<r (.*?)>", Pattern.CASE_INSENSITIVE );
    public static final Pattern wPattern = Pattern.compile( "<w (.*?)>", Pattern.CASE_INSENSITIVE );
    public static final Pattern rwPattern = Pattern.compile( "<rw (.*?)>", Pattern.CASE_INSENSITIVE );
    public static final Pattern jPattern = Pattern.compile( "<j (.*?)>", Pattern.CASE_INSENSITIVE );
    public static final Pattern rjPattern = Pattern.compile( "<rj (.*?)>", Pattern.CASE_INSENSITIVE );

    public TextEffectListener( Plugin plugin, PacketRegistrar registrar )
    {
        // The listener is registered even when Config.textEffects is off. onChat and onCommand
        // check that flag themselves; sign and book use their own config keys, and the anvil
        // handler only a permission.
        EventHelper.registerListenerOnce( this, plugin );

        if ( Config.textEffects )
        {
            // On 1.19.R3 and later the next version check also passes, so both this handler and
            // the 1.19.R1 handler are registered.
            if ( MinecraftVersion.isAtLeastVersion( MinecraftVersion.MC1_19_R3 ) )
            {
                registrar.registerHandlerLatest( ( event ) -> {
                    TextEffectApplier.applyEffectsToTextPacket( event.getPacket() );
                } );
            }

            if ( MinecraftVersion.isAtLeastVersion( MinecraftVersion.MC1_19_R1 ) )
            {
                registrar.registerHandler( ( event ) -> {
                    PacketContainer packet = event.getPacket();
                    if ( ReflectionUtil.loaded )
                        TextEffectColorizer.convertEffectsInFirstSlot( packet );

                    // The packet may also carry JSON text in string slot 0; when present, it is
                    // parsed, converted with no viewer and serialized back.
                    String json = packet.getStrings().readSafely( 0 );
                    if ( json != null )
                    {
                        Component component = TextEffectApplier.applyEffects( TextUtil.fromJson( json ) );
                        packet.getStrings().write( 0, TextUtil.componentToJson( component ) );
                    }
                } );
            }
            else
            {
                // Before 1.19.R1 two handlers are registered. The first converts NMS text in slot
                // 0. The second converts slot 1 as Components when ReflectionUtil.loaded is true,
                // and as a BungeeCord array otherwise.
                registrar.registerHandlers( ( event ) -> {
                    TextEffectApplier.applyEffectsToTextPacket( event.getPacket() );
                }, ( event ) -> {
                    if ( ReflectionUtil.loaded )
                        TextEffectColorizer.convertEffectsInSecondSlot( event.getPacket() );
                    else
                        TextEffectApplier.applyEffectsToPacket( event.getPacket() );
                } );
            }
        }
    }

    @Override
    public void unregister()
    {
        PluginListener.super.unregister();
    }

    public static String applyPermittedEffects( Player target, String message )
    {
        // Each call passes the tag opener, such as "<r", as the text to delete from the captured
        // content of a stripped tag.
        message = stripUnpermittedEffects( target, message, rPattern, "<r", "ia.user.text_effect.use.r" );
        message = stripUnpermittedEffects( target, message, wPattern, "<w", "ia.user.text_effect.use.w" );
        message = stripUnpermittedEffects( target, message, rwPattern, "<rw", "ia.user.text_effect.use.rw" );
        message = stripUnpermittedEffects( target, message, jPattern, "<j", "ia.user.text_effect.use.j" );
        message = stripUnpermittedEffects( target, message, rjPattern, "<rj", "ia.user.text_effect.use.rj" );
        return message;
    }

    /**
     * If target has the permission, the message is returned unchanged so the tags survive for
     * later coloring. Otherwise each tag is replaced by its inner text with every occurrence of
     * replacement deleted. For example, "hi <w yo>" without ia.user.text_effect.use.w becomes "hi
     * yo", and "<r <r x>" becomes " x".
     */
    public static String stripUnpermittedEffects( Permissible target, String message, Pattern pattern, String replacement, String permission )
    {
        Matcher matcher = pattern.matcher( message );
        while ( matcher.find() )
        {
            String matched = matcher.group();
            if ( !target.hasPermission( permission ) )
            {
                // The matcher keeps scanning the original message, so editing message does not
                // shift its positions. StringUtils.replace changes every copy of the matched tag
                // at once.
                message = StringUtils.replace( message, matched, matcher.group( 1 ).replace( replacement, "" ) );
            }
        }

        return message;
    }

    public static void registerTextEffects( CustomItem item )
    {
        // Hands TextEffectApplier.applyEffects, which uses no viewer, to CustomItem.translate as
        // the conversion for this item.
        CustomItem.translate( item, TextEffectApplier::applyEffects );
    }

    @EventHandler( priority = EventPriority.LOWEST, ignoreCancelled = true )
    void onChat( AsyncPlayerChatEvent event )
    {
        // At LOWEST priority this runs before other chat listeners, so they see the message with
        // unpermitted tags already stripped.
        if ( !Config.textEffects )
            return;

        event.setMessage( applyPermittedEffects( event.getPlayer(), event.getMessage() ) );
    }

    @EventHandler( priority = EventPriority.MONITOR, ignoreCancelled = true )
    void onCommand( PlayerCommandPreprocessEvent event )
    {
        if ( !Config.textEffects )
            return;

        if ( !event.getMessage().startsWith( "/" ) )
            return;

        event.setMessage( applyPermittedEffects( event.getPlayer(), event.getMessage() ) );
    }

    @EventHandler( priority = EventPriority.MONITOR, ignoreCancelled = true )
    void onSignChange( SignChangeEvent event )
    {
        if ( !Main.config.getBoolean( "effects.text-effects.sign.enabled" ) )
            return;
        if ( !event.getPlayer().hasPermission( "ia.user.text_effect.sign" ) )
            return;

        // The lines are captured now; the NBT write runs 2 ticks later, after the event has
        // finished and the block holds the new sign.
        final String[] lines = event.getLines();

        TaskScheduler.runSyncLater( () -> {
            NBTTileEntity tile = new NBTTileEntity( event.getBlock().getState() );

            for ( int i = 0; i < lines.length; i++ )
            {
                String l = lines[i];
                // A null line is skipped, and its Text tag keeps whatever the block already had.
                if ( l == null )
                    continue;

                Component component = TextEffectApplier.applyEffectsForViewer( event.getPlayer(), Component.text( l ) );
                // The NBT keys are 1-based, so line index 0 is written to Text1. The forced state
                // update is repeated once per non-null line.
                tile.setString( "Text" + ( i + 1 ), TextUtil.componentToJson( component ) );
                ( (Sign) event.getBlock().getState() ).update( true, true );
            }
        }, 2 );
    }

    @EventHandler( priority = EventPriority.MONITOR, ignoreCancelled = true )
    public void onBookEdit( PlayerEditBookEvent event )
    {
        if ( !Main.config.getBoolean( "effects.text-effects.book.enabled" ) )
            return;
        if ( !event.getPlayer().hasPermission( "ia.user.text_effect.book" ) )
            return;

        BookMeta bookMeta = event.getNewBookMeta();
        List<Component> pages = new ArrayList<>();
        for ( int i = 0; i < bookMeta.getPages().size(); i++ )
        {
            String legacyPage = bookMeta.getPages().get( i );
            // Each page string becomes one plain text component, with no legacy parsing, and is
            // converted with the editing player as viewer.
            pages.add( i, TextEffectApplier.applyEffectsForViewer( event.getPlayer(), Component.text( legacyPage ) ) );
        }

        List<String> jsonComponents = new ArrayList<>();
        for ( Component component : pages )
            jsonComponents.add( BukkitComponentSerializer.gson().serialize( component ) );

        // The edited meta is put on a fresh written book so a pages tag can be merged in. That tag
        // is a JSON array of component JSON strings, such as ["{\"text\":\"hi\"}"], and the
        // resulting meta replaces the event's.
        ItemStack metaItem = new ItemStack( Material.WRITTEN_BOOK );
        metaItem.setItemMeta( bookMeta );

        String json = JsonUtils.GSON.toJson( jsonComponents );
        NItem nbtItem = new NItem( metaItem );
        nbtItem.mergeNbt( "{pages: " + json + "}" );

        event.setNewBookMeta( (BookMeta) nbtItem.getItem().getItemMeta() );
    }

    @EventHandler( priority = EventPriority.HIGH, ignoreCancelled = true )
    private void onAnvilClick( InventoryClickEvent event )
    {
        // Only a player's click in an anvil, on a non-empty item, by someone holding
        // ia.user.text_effect.anvil gets past these checks.
        if ( !( event.getWhoClicked() instanceof Player ) )
            return;
        if ( !( event.getInventory() instanceof AnvilInventory ) )
            return;

        if ( event.getCurrentItem() == null || event.getCurrentItem().getType() == Material.AIR )
            return;
        if ( !event.getWhoClicked().hasPermission( "ia.user.text_effect.anvil" ) )
            return;

        ItemStack current = event.getCurrentItem();
        InventoryView view = event.getView();
        int rawSlot = event.getRawSlot();
        // convertSlot returns the raw slot unchanged only for the top inventory, so a mismatch
        // means the click was in the player's own inventory. Raw slot 2 is the anvil result.
        if ( rawSlot != view.convertSlot( rawSlot ) )
        {
            // Click not in the anvil inventory
            return;
        }
        if ( rawSlot == 2 )
        {
            //Anvil result
            NItem nItem = new NItem( current );
            if ( nItem.hasKey( "display" ) && nItem.getCompound( "display" ).hasKey( "Name" ) )
            {
                NCompound nCompound = nItem.getCompound( "display" );
                // display.Name is stored as JSON. It is parsed, converted with the clicker as
                // viewer, serialized again, and then saved through nItem.
                Component nameWithEffect = TextUtil.fromJson( nCompound.getString( "Name" ) );
                nCompound.setString( "Name", TextUtil.componentToJson( TextEffectApplier.applyEffectsForViewer( event.getWhoClicked(), nameWithEffect ) ) );
                nItem.save();
            }
        }
    }
}
