/*
 * Action-bar provider for v1_18_R2 that builds a ClientboundSetActionBarTextPacket and passes it
 * to a(...) on the player handle's b field, doing nothing when b is null. Text becomes
 * ChatComponentText, styled text also goes through ChatModifier.a.a(styles) and c. containsText
 * does a substring search on getString().
 */
package ia.nms.actionbar.impl;

import ia.nms.actionbar.ActionBarProvider;

import net.minecraft.network.chat.ChatComponentText;
import net.minecraft.network.chat.ChatModifier;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.level.EntityPlayer;

import org.bukkit.craftbukkit.v1_18_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_18_R2.util.CraftChatMessage;
import org.bukkit.entity.Player;

public class v1_18_R2 implements ActionBarProvider
{
  /**
   * Built once and reused for every clear, so clearing sends a single space.
   */
  private static final IChatBaseComponent emptyComponent = CraftChatMessage.fromStringOrNull(" ");

  @Override
  public void sendActionBar(Player p, String message)
  {
    EntityPlayer pp = ((CraftPlayer) p).getHandle();
    // Returns without sending when the handle's b field is null.
    if(pp.b == null) return;
    pp.b.a(new ClientboundSetActionBarTextPacket((IChatBaseComponent) createComponent(message)));
  }

  @Override
  public void sendActionBarComponent(Player p, Object component)
  {
    EntityPlayer pp = ((CraftPlayer) p).getHandle();
    if(pp.b == null) return;
    // The component is cast to IChatBaseComponent, which throws ClassCastException for any other
    // type.
    pp.b.a(new ClientboundSetActionBarTextPacket((IChatBaseComponent) component));
  }

  @Override
  public void clearActionBar(Player p)
  {
    EntityPlayer pp = ((CraftPlayer) p).getHandle();
    if(pp.b == null) return;
    pp.b.a(new ClientboundSetActionBarTextPacket(emptyComponent));
  }

  @Override
  public Object createComponent(String s)
  {
    return new ChatComponentText(s);
  }

  @Override
  public Object createStyledComponent(String s, int styles)
  {
    // styles reaches ChatModifier.a.a unchanged, and its result is applied through c.
    return new ChatComponentText(s)
            .c(ChatModifier.a.a(styles));
  }

  @Override
  public boolean containsText(Object component, String query)
  {
    // The pattern variable comp is only bound for IChatBaseComponent inputs; everything else falls
    // to false.
    if(component instanceof IChatBaseComponent comp)
    {
      return comp.getString().contains(query);
    }
    else return false;
  }
}
