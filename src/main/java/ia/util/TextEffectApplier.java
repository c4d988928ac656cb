/*
 * Turns text-effect tags such as "<r text>" into their inner text, colored with a marker RGB value
 * for each effect; isEffectColored and FontImageRewriter later recognise those values.
 * applyEffectsForViewer runs the five patterns from TextEffectListener through applyColorEffect.
 * The packet helpers decode slot 1 (BungeeCord array) or slot 0 (NMS component), apply effects
 * with no viewer, and write the result back.
 */
package ia.util;

import com.comphenix.protocol.events.PacketContainer;

import dev.lone.itemsadder.Main;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lonelibs.net.kyori.adventure.text.Component;
import lonelibs.net.kyori.adventure.text.TextReplacementConfig;
import lonelibs.net.kyori.adventure.text.format.TextColor;
import lonelibs.net.kyori.adventure.text.serializer.bungeecord.BungeeComponentSerializer;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.entity.Player;
import org.bukkit.permissions.Permissible;

import ia.nms.text.TextUtil;

public class TextEffectApplier
{
    public static void applyEffectsToPacket( PacketContainer packetContainer )
    {
        BaseComponent[] components = (BaseComponent[]) packetContainer.getModifier().read( 1 );
        // A null array in slot 1 is left alone and nothing is written back.
        if ( components == null )
            return;
        Component component = BungeeComponentSerializer.get().deserialize( components );
        component = applyEffectsForViewer( null, component );
        packetContainer.getModifier().write( 1, BungeeComponentSerializer.get().serialize( component ) );
    }

    public static void applyEffectsToTextPacket( PacketContainer packetContainer )
    {
        Component component = TextUtil.nmsToComponent( packetContainer.getModifier().read( 0 ) );
        component = applyEffectsForViewer( null, component );
        packetContainer.getModifier().write( 0, TextUtil.toNmsComponent( component ) );
    }

    public static Component applyEffects( Component component )
    {
        return applyEffectsForViewer( null, component );
    }

    public static Component applyEffectsForViewer( Permissible viewer, Component component )
    {
        // Marker colors are r=255,255,254, w=255,255,253, rw=255,255,252, j=255,255,251 and
        // rj=255,254,254. Each tag's string is also the permission suffix checked in
        // applyColorEffect.
        component = applyColorEffect( viewer, "r", component, TextEffectListener.rPattern, 255, 255, 254 );
        component = applyColorEffect( viewer, "w", component, TextEffectListener.wPattern, 255, 255, 253 );
        component = applyColorEffect( viewer, "rw", component, TextEffectListener.rwPattern, 255, 255, 252 );
        component = applyColorEffect( viewer, "j", component, TextEffectListener.jPattern, 255, 255, 251 );
        component = applyColorEffect( viewer, "rj", component, TextEffectListener.rjPattern, 255, 254, 254 );
        return component;
    }

    /**
     * Only the root component's own color is tested; effect colors on children are not seen. For
     * example, 255,255,253 passes the second test and returns true, while 255,254,253 fails all
     * five and returns false.
     */
    public static boolean isEffectColored( Component component )
    {
        TextColor color = component.color();
        if ( color == null )
            return false;

        if ( color.red() != 255 )
            return false;

        if ( color.green() == 255 && color.blue() == 254 )
            return true;
        if ( color.green() == 255 && color.blue() == 253 )
            return true;
        if ( color.green() == 255 && color.blue() == 252 )
            return true;
        if ( color.green() == 255 && color.blue() == 251 )
            return true;
        if ( color.green() == 254 && color.blue() == 254 )
            return true;

        return false;
    }

    public static Component applyColorEffect( Permissible viewer, String perm, Component component, Pattern pattern, int red, int green, int blue )
    {
        return component.replaceText( TextReplacementConfig.builder().match( pattern ).replacement( ( builder ) -> {
            // A fresh matcher is needed to read group 1. matches() succeeds because the builder
            // content is exactly the text the pattern matched.
            Matcher matcher = pattern.matcher( builder.content() );
            if ( matcher.matches() )
            {
                // A viewer without ia.user.text_effect.use.<perm> gets the inner text with no
                // color. If that viewer is a Player, it is also sent a no-permission message for
                // each such match. A null viewer or perm always gets the color; for example, "<w
                // hi>" becomes "hi" in 255,255,253.
                if ( viewer != null )
                    if ( perm != null )
                        if ( !viewer.hasPermission( "ia.user.text_effect.use." + perm ) )
                        {
                            if ( viewer instanceof Player )
                                Messages.sendPlayerMessage( ( (Player) viewer ), Main.language.getMessage( "no-permission-detail" ).replace( "{permission}", "ia.user.text_effect.use." + perm ) );
                            return builder.content( matcher.group( 1 ) );
                        }

                return builder.content( ( matcher.group( 1 ) ) )
                        .color( TextColor.color( red, green, blue ) );
            }

            return builder;
        } ).build() );
    }
}
