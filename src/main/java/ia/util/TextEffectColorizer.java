/*
 * Performs the same tag-to-marker-color conversion as TextEffectApplier, but with no permission
 * check, on adventure Components stored directly in a packet slot. The slot helpers read slot 0 or
 * 1 with readSafely and rewrite only when the value is a Component; any other type or a null is
 * left alone. convertEffects uses the same five patterns, in the same order, with the same RGB
 * values as TextEffectApplier. isEffectColored depends on exactly those values.
 */
package ia.util;

import com.comphenix.protocol.events.PacketContainer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextReplacementConfig;
import net.kyori.adventure.text.format.TextColor;

public class TextEffectColorizer
{
    public static void convertEffectsInSecondSlot( PacketContainer packetContainer )
    {
        Object message = packetContainer.getModifier().readSafely( 1 );
        if ( message instanceof Component )
        {
            Component component = (Component) message;
            component = convertEffects( component );
            packetContainer.getModifier().write( 1, component );
        }
    }

    public static void convertEffectsInFirstSlot( PacketContainer packetContainer )
    {
        Object message = packetContainer.getModifier().readSafely( 0 );
        if ( message instanceof Component )
        {
            Component component = (Component) message;
            component = convertEffects( component );
            packetContainer.getModifier().write( 0, component );
        }
    }

    public static Component convertEffects( Component component )
    {
        component = convertEffect( component, TextEffectListener.rPattern, 255, 255, 254 );
        component = convertEffect( component, TextEffectListener.wPattern, 255, 255, 253 );
        component = convertEffect( component, TextEffectListener.rwPattern, 255, 255, 252 );
        component = convertEffect( component, TextEffectListener.jPattern, 255, 255, 251 );
        component = convertEffect( component, TextEffectListener.rjPattern, 255, 254, 254 );
        return component;
    }

    public static Component convertEffect( Component component, Pattern pattern, int red, int green, int blue )
    {
        return component.replaceText( TextReplacementConfig.builder().match( pattern ).replacement( ( builder ) -> {
            // Example: the content "<rj sky>" matches rjPattern with group 1 "sky", so it becomes
            // "sky" colored 255,254,254. Text that does not match is returned as it was.
            Matcher matcher = pattern.matcher( builder.content() );
            if ( matcher.matches() )
                return builder.content( ( matcher.group( 1 ) ) )
                        .color( TextColor.color( red, green, blue ) );

            return builder;
        } ).build() );
    }
}
