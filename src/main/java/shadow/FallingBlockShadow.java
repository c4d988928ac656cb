/*
 * Builds version-specific falling-block shadows through one reflected constructor that is cached
 * across calls. Subclasses supply the packet-driven spawn, move and destroy operations. create
 * looks the constructor up only when isMc117Plus is set, and a failed lookup or instantiation
 * stops all later attempts.
 */
package shadow;

import com.comphenix.protocol.events.PacketContainer;

import config.ServerVersionCheck;

import ia.nms.core.ReflectionUtil;

import ia.util.DoubleVec3;
import ia.util.Messages;
import ia.util.PacketSender;
import ia.util.Viewer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public abstract class FallingBlockShadow {

    public static final double OFFSET = 0.35;

    /**
     * Shared by all calls once found; it is a raw type, so create must cast what it builds.
     */
    static Constructor shadowConstructor;
    private static boolean constructorFailed = false;

    protected PacketContainer packet;
    protected DoubleVec3 position;

    public static FallingBlockShadow create(Location location) {
        // Once this flag is set, every later call returns null at once, without retrying
        // reflection or logging again.
        if (constructorFailed) return null;
        if (shadowConstructor == null) {
            // When isMc117Plus is false, nothing is cached or flagged, so each call repeats this
            // check and returns null.
            if (ServerVersionCheck.isMc117Plus) {
                shadowConstructor = ReflectionUtil.findImplConstructor(FallingBlockShadow.class, true, new Class[] {Location.class});
                if (shadowConstructor == null) {
                    constructorFailed = true;
                    Messages.logError("Failed to get shadow constructor.");
                    return null;
                }
            } else return null;
        }
        try {
            // The location is passed as the constructor's only argument, matching the Location
            // parameter used in the lookup.
            return (FallingBlockShadow) shadowConstructor.newInstance(location);
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
            constructorFailed = true;
            Messages.logError("Failed to get shadow constructor.");
            e.printStackTrace();
        }
        return null;
    }

    public abstract void spawn(List<Viewer> playerList);

    public abstract void destroy(List<Viewer> playerList);

    public abstract void moveTo(double x, double y, double z, List<Viewer> playerList);

    public void sendPacket(Player player, PacketContainer packet) {
        PacketSender.send(player, packet, false);
    }
}
