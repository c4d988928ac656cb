/*
 * Action-bar provider for v1_16_R3 server classes, with the same flow as the other title-packet
 * implementation. It unwraps the CraftPlayer handle, checks playerConnection, and sends a
 * PacketPlayOutTitle with the ACTIONBAR action carrying a ChatComponentText. Clearing sends a
 * shared single-space component.
 */
package ia.nms.actionbar.impl;

import ia.nms.actionbar.ActionBarProvider;

import net.minecraft.server.v1_16_R3.ChatComponentText;
import net.minecraft.server.v1_16_R3.EntityPlayer;
import net.minecraft.server.v1_16_R3.IChatBaseComponent;
import net.minecraft.server.v1_16_R3.PacketPlayOutTitle;

import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_16_R3.util.CraftChatMessage;
import org.bukkit.entity.Player;

public class v1_16_R3 implements ActionBarProvider
{
  /**
   * One single-space component, created at class initialisation and reused by every clearActionBar
   * call.
   */
  private static final IChatBaseComponent emptyComponent = CraftChatMessage.fromStringOrNull(" ");

  @Override
  public void sendActionBar(Player p, String message)
  {
    EntityPlayer pp = ((CraftPlayer) p).getHandle();
    // No packet is sent when the handle has no playerConnection.
    if(pp.playerConnection == null) return;
    pp.playerConnection.sendPacket(new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.ACTIONBAR, (IChatBaseComponent) createComponent(message), -1, -1, -1));
  }

  @Override
  public void sendActionBarComponent(Player p, Object component)
  {
    EntityPlayer pp = ((CraftPlayer) p).getHandle();
    if(pp.playerConnection == null) return;
    // The Object argument is cast to IChatBaseComponent, so passing anything else throws
    // ClassCastException.
    pp.playerConnection.sendPacket(new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.ACTIONBAR, (IChatBaseComponent) component, -1, -1, -1));
  }

  @Override
  public void clearActionBar(Player p)
  {
    EntityPlayer pp = ((CraftPlayer) p).getHandle();
    if(pp.playerConnection == null) return;
    pp.playerConnection.sendPacket(new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.ACTIONBAR, emptyComponent, -1, -1, -1));
  }

  @Override
  public Object createComponent(String s)
  {
    return new ChatComponentText(s);
  }

  @Override
  public Object createStyledComponent(String s, int styles)
  {
    // styles is ignored, so styled and plain components come out the same for this server type.
    return new ChatComponentText(s);
  }
}
