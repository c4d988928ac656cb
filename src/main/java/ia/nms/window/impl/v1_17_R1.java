/*
 * Implements WindowBridge for the v1_17_R1 server classes. Both title methods build an open-window
 * packet from handle.bV.j and handle.bV.getType() plus the new title, send it with
 * handle.b.sendPacket, then call updateInventory. getWindowId returns the same handle.bV.j, which
 * WindowManager puts into its set-slot packet.
 */
package ia.nms.window.impl;

import ia.nms.text.TextUtil;
import ia.nms.window.WindowBridge;

import lonelibs.net.kyori.adventure.text.Component;

import net.minecraft.network.chat.ChatMessage;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.protocol.game.PacketPlayOutOpenWindow;
import net.minecraft.server.level.EntityPlayer;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_17_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_17_R1.util.CraftMagicNumbers;
import org.bukkit.entity.Player;

@SuppressWarnings("unused") // Loaded via reflection
public class v1_17_R1 implements WindowBridge {

    @Override
    public void openWindowWithTitle(Player player, String title) {
        final EntityPlayer handle = ((CraftPlayer) player).getHandle();
        // The first argument must stay the value getWindowId returns; otherwise the title packet
        // and WindowManager's slot packets would name different windows.
        final PacketPlayOutOpenWindow packet = new PacketPlayOutOpenWindow(
                handle.bV.j,
                handle.bV.getType(),
                new ChatMessage(title)
        );
        handle.b.sendPacket(packet);
        player.updateInventory();
    }

    @Override
    public void openWindowWithComponent(Player player, Component title) {
        final EntityPlayer handle = ((CraftPlayer) player).getHandle();
        // The cast expects TextUtil.toNmsComponent to return this version's IChatBaseComponent.
        final PacketPlayOutOpenWindow packet = new PacketPlayOutOpenWindow(
                handle.bV.j,
                handle.bV.getType(),
                (IChatBaseComponent) TextUtil.toNmsComponent(title)
        );
        handle.b.sendPacket(packet);
        player.updateInventory();
    }

    @Override
    public int getWindowId(Player player) {
        final EntityPlayer handle = ((CraftPlayer) player).getHandle();
        return handle.bV.j;
    }

    @Override
    public String getItemName(Material material) {
        // Returns getName() of the NMS item that CraftMagicNumbers maps the material to.
        return CraftMagicNumbers.getItem(material).getName();
    }
}
