package ia.nms.network;

import dev.lone.itemsadder.Main;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.Bukkit;

public class PacketRateCounter {
   public static HashMap counters = new HashMap();
   public int sent = 1;
   float average = 1.0F;

   public static void recordPacket(String type) {
      PacketRateCounter counter = (PacketRateCounter)counters.computeIfAbsent(type, (k) -> {
         return new PacketRateCounter();
      });
      counter.sent++;
   }

   static {
      Bukkit.getScheduler().runTaskTimerAsynchronously(Main.getInstance(), PacketRateCounter::printStats, 20L, 20L);
   }

   static void printStats() {
      System.out.println("--------");
      System.out.println("Avg packets sent last 1 second.");
      float totalItemAVG = 0.0F;
      Iterator iterator = counters.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         System.out.println((String)entry.getKey() + " | " + ((PacketRateCounter)entry.getValue()).getAverage());
         totalItemAVG += ((PacketRateCounter)entry.getValue()).getAverage();
         ((PacketRateCounter)entry.getValue()).sent = 0;
      }

      System.out.println("# Total AVG: " + totalItemAVG);
      System.out.println("--------");
   }

   public float getAverage() {
      this.average = smooth((float)this.sent, this.average);
      return this.average;
   }

   static float smooth(float val, float goal) {
      float proportion = 0.75F;
      return val + proportion * (goal - val);
   }
}
