/*
 * Action-bar provider for v1_19_R2 that sends literal-content components in a
 * ClientboundSetActionBarTextPacket through a(...) on the handle's b field, skipping the send when
 * b is null. It also handles PlayerChatMessage objects: it replaces their text with a converted
 * adventure Component, and it reads the text of a SignedMessageBody.a. sendChatMessage builds a
 * PlayerChatMessage for the player and passes it to chat on b. getMessageSender always throws on
 * this version.
 */
package ia.nms.actionbar.impl;

import ia.nms.actionbar.ActionBarProvider;
import ia.nms.text.TextUtil;

import java.util.Optional;

import lonelibs.net.kyori.adventure.text.Component;

import net.minecraft.network.chat.ChatModifier;
import net.minecraft.network.chat.FilterMask;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.chat.IChatMutableComponent;
import net.minecraft.network.chat.MessageSignature;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.network.chat.SignedMessageBody;
import net.minecraft.network.chat.SignedMessageLink;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.level.EntityPlayer;

import org.bukkit.craftbukkit.v1_19_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_19_R2.util.CraftChatMessage;
import org.bukkit.entity.Player;

public class v1_19_R2 implements ActionBarProvider
{
  /**
   * Shared single-space component, built once and sent by every clearActionBar call.
   */
  private static final IChatBaseComponent emptyComponent = CraftChatMessage.fromStringOrNull(" ");


  @Override
  public void sendActionBar(Player p, String message)
  {
    EntityPlayer pp = ((CraftPlayer) p).getHandle();
    if(pp.b == null) return;
    // No packet goes out when the handle's b field is null.
    pp.b.a(new ClientboundSetActionBarTextPacket((IChatBaseComponent) createComponent(message)));
  }

  @Override
  public void sendActionBarComponent(Player p, Object component)
  {
    EntityPlayer pp = ((CraftPlayer) p).getHandle();
    if(pp.b == null) return;
    // Throws ClassCastException if component is not an IChatBaseComponent.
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
    return IChatMutableComponent.a(new LiteralContents(s));
  }

  @Override
  public Object createStyledComponent(String s, int styles)
  {
    // styles is passed unchanged to ChatModifier.a.a, and the result is applied to the literal
    // component through c.
    return IChatMutableComponent.a(new LiteralContents(s))
            .c(ChatModifier.a.a(styles));
  }

  @Override
  public Optional<?> getMessageSender(Object componentMessage)
  {
    // Always throws a RuntimeException here, so callers must not ask this version for a message
    // sender.
    throw new RuntimeException("1.19.2 only!");
  }

  @Override
  public Object replaceComponent(Object componentMessage, Component newText)
  {
    // The adventure Component is converted by TextUtil.toNmsComponent and given to a(...) on the
    // PlayerChatMessage, whose result is returned.
    return ((PlayerChatMessage) componentMessage).a((IChatBaseComponent) TextUtil.toNmsComponent(newText));
  }

  @Override
  @Deprecated
  public void sendChatMessage(String msg, Component mainComponent, Player player)
  {
    EntityPlayer pp = ((CraftPlayer) player).getHandle();
    // Returns before building anything when the handle's b field is null.
    if(pp.b == null) return;
    var message = SignedMessageBody.a(msg);
    // The message links to the player's UUID through SignedMessageLink.a, passes null for the
    // MessageSignature and the IChatBaseComponent, and uses FilterMask.c.
    var chatMessage = new PlayerChatMessage(SignedMessageLink.a(player.getUniqueId()), (MessageSignature) null, message, (IChatBaseComponent) null, FilterMask.c);
    // The raw msg string and the built PlayerChatMessage both go to chat on b, with false as the
    // last argument.
    pp.b.chat(msg, chatMessage, false);

  }

  @Override
  public boolean containsText(Object component, String query)
  {
    if(component instanceof IChatBaseComponent comp)
    {
      // Substring search on getString(); any other object type yields false.
      return comp.getString().contains(query);
    }
    else return false;
  }

  @Override
  public String getMessageText(Object componentMessage)
  {
    // componentMessage must be a SignedMessageBody.a, and the String returned by its a() is
    // returned directly.
    return  ((SignedMessageBody.a) componentMessage).a();
  }
}
