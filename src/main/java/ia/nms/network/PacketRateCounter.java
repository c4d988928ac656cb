package ia.nms.network;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import dev.lone.itemsadder.Main;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Debug (debug.packets.log-rate): the packets sent to the players per second, by type, printed every second. */
public class PacketRateCounter {
   // counted on the threads that send, read and reset by the printing timer
   public static Map counters = new ConcurrentHashMap();
   /**
    * Packets counted since the last print. printStats sets it back to 0.
    */
   public int sent = 0;
   /**
    * Smoothed rate. It starts at 1, so the first print moves from 1 toward the first count.
    */
   float average = 1.0F;

   public static void recordPacket(String type) {
      PacketRateCounter counter = (PacketRateCounter)counters.computeIfAbsent(type, (k) -> {
         return new PacketRateCounter();
      });
      counter.sent++;
   }

   static {
      // Runs once, when the class is first initialised. The first print comes after 20 ticks, then
      // one every 20 ticks, off the main thread.
      Bukkit.getScheduler().runTaskTimerAsynchronously(Main.getInstance(), PacketRateCounter::printStats, 20L, 20L);
   }

   static void printStats() {
      System.out.println("--------");
      System.out.println("Avg packets sent last 1 second.");
      float totalItemAVG = 0.0F;
      Iterator iterator = counters.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         // getAverage also updates the stored value, so it is read exactly once per print, and
         // before sent is reset.
         float average = ((PacketRateCounter)entry.getValue()).getAverage();
         System.out.println((String)entry.getKey() + " | " + average);
         totalItemAVG += average;
         ((PacketRateCounter)entry.getValue()).sent = 0;
      }

      // This is the sum of the smoothed per-type values, not of the raw counts.
      System.out.println("# Total AVG: " + totalItemAVG);
      System.out.println("--------");
   }

   /**
    * Each call moves the average one step toward the current count.
    */
   public float getAverage() {
      this.average = smooth((float)this.sent, this.average);
      return this.average;
   }

   /**
    * Keeps 75% of the previous value. With 10 sent and a previous 1.0: 10 + 0.75 × (1 − 10) =
    * 3.25.
    */
   static float smooth(float val, float goal) {
      float proportion = 0.75F;
      return val + proportion * (goal - val);
   }

   /**
    * Counts each packet of the play types that the server sends a player, after the other listeners (which may cancel it).
    * Adding it doesn't load the counter: its printing timer starts with the first packet counted.
    */
   public static class SentPackets extends PacketAdapter {
      public SentPackets(Plugin plugin) {
         super(plugin, ListenerPriority.HIGHEST, PacketType.Play.Server.ABILITIES, PacketType.Play.Server.ANIMATION,
                 PacketType.Play.Server.AUTO_RECIPE, PacketType.Play.Server.BLOCK_BREAK_ANIMATION, PacketType.Play.Server.CHAT,
                 PacketType.Play.Server.CUSTOM_PAYLOAD, PacketType.Play.Server.ENTITY_EFFECT, PacketType.Play.Server.ENTITY_EQUIPMENT,
                 PacketType.Play.Server.ENTITY_HEAD_ROTATION, PacketType.Play.Server.ENTITY_METADATA, PacketType.Play.Server.ENTITY_STATUS,
                 PacketType.Play.Server.ENTITY_TELEPORT, PacketType.Play.Server.GAME_STATE_CHANGE, PacketType.Play.Server.MOUNT,
                 PacketType.Play.Server.MULTI_BLOCK_CHANGE, PacketType.Play.Server.OPEN_SIGN_EDITOR, PacketType.Play.Server.RECIPES,
                 PacketType.Play.Server.RECIPE_UPDATE, PacketType.Play.Server.REMOVE_ENTITY_EFFECT, PacketType.Play.Server.SET_SLOT,
                 PacketType.Play.Server.SYSTEM_CHAT);
      }

      @Override
      public void onPacketSending(PacketEvent event) {
         if (!event.isCancelled()) {
            // One counter per packet type, keyed by the type's string form.
            recordPacket(event.getPacket().getType().toString());
         }
      }
   }
}
