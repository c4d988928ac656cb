/*
 * Filters outgoing recipe book packets so keys under the shared fake key prefix are removed. The
 * keys from a() and c() are copied, minus prefixed ones, into two new lists that replace packet
 * fields 1 and 2; any other field stays as read.
 */
package ia.nms.packet2.impl;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import ia.nms.packet2.RecipeBookListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.network.protocol.game.PacketPlayOutRecipes;
import net.minecraft.resources.MinecraftKey;

import org.bukkit.plugin.Plugin;

class RecipesFilterV119R3 extends PacketAdapter {
   final v1_19_R3 handler;

   RecipesFilterV119R3(v1_19_R3 handler, Plugin plugin, ListenerPriority priority, PacketType... types) {
      super(plugin, priority, types);
      this.handler = handler;
   }

   public void onPacketSending(PacketEvent event) {
      PacketPlayOutRecipes recipes = (PacketPlayOutRecipes)event.getPacket().getHandle();
      List shown = new ArrayList();
      List highlighted = new ArrayList();
      Iterator iterator = recipes.a().iterator();

      MinecraftKey key;
      while(iterator.hasNext()) {
         key = (MinecraftKey)iterator.next();
         // A key starting with the prefix is skipped; all others keep their original order.
         if (!key.b().startsWith(RecipeBookListener.fakeKeyPrefix)) {
            shown.add(key);
         }
      }

      iterator = recipes.c().iterator();

      while(iterator.hasNext()) {
         key = (MinecraftKey)iterator.next();
         if (!key.b().startsWith(RecipeBookListener.fakeKeyPrefix)) {
            highlighted.add(key);
         }
      }

      // If every key is prefixed, empty lists are written in place of the originals.
      event.getPacket().getModifier().write(1, shown);
      event.getPacket().getModifier().write(2, highlighted);
   }
}
