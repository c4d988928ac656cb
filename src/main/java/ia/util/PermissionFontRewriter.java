/*
 * Performs the same font-image substitution as FontImageRewriter, but on adventure Components held
 * directly in a packet slot, with an optional per-viewer permission check. rewritePacketSlot reads
 * a slot and skips it when the value is null. Otherwise it casts the value to Component and writes
 * the rewritten component back into that slot. replaceFontImages and replaceFontImagesWithHover
 * both end in replaceFontImagesForViewer with a null viewer, so on those paths no permission is
 * checked.
 */
package ia.util;

import com.comphenix.protocol.events.PacketEvent;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextReplacementConfig;
import net.kyori.adventure.text.event.HoverEvent;

import org.bukkit.ChatColor;
import org.bukkit.permissions.Permissible;
import org.checkerframework.checker.nullness.qual.NonNull;

public class PermissionFontRewriter
{
    public static void rewritePacketSlot( int slot, PacketEvent event, boolean tooltip, String tooltipFormat )
    {
        // readSafely yields null when the slot cannot be read, and then nothing is written. Any
        // non-null value is cast straight to Component.
        Object message = event.getPacket().getModifier().readSafely( slot );
        if ( message == null )
            return;

        Component input = (Component) message;
        Component displayed = replaceFontImagesWithHover( input, tooltip, tooltipFormat );
        event.getPacket().getModifier().write( slot, displayed );
    }

    @NonNull
    public static Component replaceFontImages( Component input )
    {
        return replaceFontImagesWithHover( input, false, null );
    }

    @NonNull
    public static Component replaceFontImagesWithHover( Component input, final boolean tooltip, final String tooltipFormat )
    {
        return replaceFontImagesForViewer( null, input, tooltip, tooltipFormat );
    }

    @NonNull
    public static Component replaceFontImagesForViewer( Permissible viewer, Component input, final boolean tooltip, final String tooltipFormat )
    {
        return input.replaceText( ( TextReplacementConfig.builder().match( FontImagePattern.pattern ).replacement( ( builder ) -> {
            FontImage fontImage = PluginInstance.getInstance().fontImages.getFontImage( builder.content() );
            // If a viewer is given and lacks the image's permission, the token is returned
            // untouched and that viewer sees the raw placeholder text. A null viewer skips this
            // check.
            if ( fontImage != null && viewer != null && !viewer.hasPermission( fontImage.getPermission() ) )
                return builder;

            if ( fontImage == null )
            {
                String replacement = PluginInstance.getInstance().fontImages.getReplacement( builder.content() );
                if ( replacement != null )
                    return builder.content( replacement );

                return builder;
            }

            // Here the tooltip format goes through Component.text, not legacy parsing, so color
            // codes in it stay literal. Only {font_image} is replaced with the glyph as a
            // component.
            if ( tooltip && tooltipFormat != null )
            {
                builder.hoverEvent( HoverEvent
                        .showText( Component.text( tooltipFormat
                                .replace( "{id}", fontImage.id )
                                .replace( "{placeholder}", fontImage.placeholder() ) )
                                .replaceText( ( TextReplacementConfig.builder() )
                                        .match( "\\{font_image\\}" )
                                        .replacement( cbuilder -> {
                                            return cbuilder.content( fontImage.getContent( false ) );
                                        } )
                                        .build() ) )
                );
            }

            // There is no plainFontImages check on this path: every resolved image is wrapped in
            // white and reset codes.
            return builder.content( ChatColor.WHITE + fontImage.getContent( false ) + ChatColor.RESET );
        } ) ).build() );
    }
}
