/*
 * Packet operations that each server-build class supplies, plus two player-keyed caches the
 * implementations fill and forgetPlayer empties.
 */
package ia.nms.network;

import java.util.Iterator;
import java.util.WeakHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public interface PacketHook {
        /**
         * Fields of an interface are static and final, so these two maps are shared by all
         * implementations; a player's entry disappears once the Player object is
         * garbage-collected.
         */
        WeakHashMap contextCache = new WeakHashMap();
        WeakHashMap pipelineCache = new WeakHashMap();

        void writePacket(Player player, Object writer);

        default void forgetPlayer(Player player) {
            contextCache.remove(player);
            pipelineCache.remove(player);
        }

        default void forgetAll() {
            Iterator iterator = Bukkit.getOnlinePlayers().iterator();

            while(iterator.hasNext()) {
                Player p = (Player)iterator.next();
                this.forgetPlayer(p);
            }

        }

        void sendPacket(Player player, Object packet);

        Object createEntityDestroy(int id);

        void broadcast(Object entity, Object packet);
    }
