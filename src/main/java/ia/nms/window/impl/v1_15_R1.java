/*
 * Implements WindowBridge for the v1_15_R1 server classes. Both title methods build an open-window
 * packet from the active container's window id and type plus the new title, send it on the
 * player's connection, then call updateInventory so the items are sent again for that window.
 * getWindowId reads that same id, which WindowManager uses to aim its set-slot packets.
 */
package ia.nms.window.impl;

import ia.nms.text.TextUtil;
import ia.nms.window.WindowBridge;

import lonelibs.net.kyori.adventure.text.Component;

import net.minecraft.server.v1_15_R1.ChatMessage;
import net.minecraft.server.v1_15_R1.EntityPlayer;
import net.minecraft.server.v1_15_R1.IChatBaseComponent;
import net.minecraft.server.v1_15_R1.PacketPlayOutOpenWindow;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_15_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_15_R1.util.CraftMagicNumbers;
import org.bukkit.entity.Player;

@SuppressWarnings("unused") // Loaded via reflection
public class v1_15_R1 implements WindowBridge {

    @Override
    public void openWindowWithTitle(Player player, String title) {
        final EntityPlayer handle = ((CraftPlayer) player).getHandle();
        // The plain string becomes the key of a ChatMessage with no arguments.
        final PacketPlayOutOpenWindow packet = new PacketPlayOutOpenWindow(
                handle.activeContainer.windowId,
                handle.activeContainer.getType(),
                new ChatMessage(title)
        );
        // The packet goes out before updateInventory, so the items are resent after the client
        // gets the new title.
        handle.playerConnection.sendPacket(packet);
        player.updateInventory();
    }

    @Override
    public void openWindowWithComponent(Player player, Component title) {
        final EntityPlayer handle = ((CraftPlayer) player).getHandle();
        // The cast expects TextUtil.toNmsComponent to return this version's IChatBaseComponent;
        // any other type throws ClassCastException here.
        final PacketPlayOutOpenWindow packet = new PacketPlayOutOpenWindow(
                handle.activeContainer.windowId,
                handle.activeContainer.getType(),
                (IChatBaseComponent) TextUtil.toNmsComponent(title)
        );
        handle.playerConnection.sendPacket(packet);
        player.updateInventory();
    }

    @Override
    public int getWindowId(Player player) {
        final EntityPlayer handle = ((CraftPlayer) player).getHandle();
        return handle.activeContainer.windowId;
    }

    @Override
    public String getItemName(Material material) {
        // Maps the material to its NMS item through CraftMagicNumbers and returns that item's
        // getName().
        return CraftMagicNumbers.getItem(material).getName();
    }
}
