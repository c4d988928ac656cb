/*
 * Defines how to send, clear and build action-bar text for a player, passing components as Object
 * so each server-specific implementation can use its own component type. The chat-message defaults
 * throw RuntimeException unless an implementation overrides them, and containsText answers false
 * by default.
 */
package ia.nms.actionbar;

import java.util.Optional;

import lonelibs.net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;

public interface ActionBarProvider
{
  void sendActionBar(Player p, String message);
  void sendActionBarComponent(Player p, Object component);
  void clearActionBar(Player p);
  /**
   * Returns an object of the implementation's own component type, meant to be passed back into
   * sendActionBarComponent of the same implementation.
   */
  Object createComponent(String s);
  Object createStyledComponent(String s, int styles);

  default Optional<?> getMessageSender(Object componentMessage)
  {
    throw new RuntimeException("Not implemented");
  }

  default Object replaceComponent(Object componentMessage,
                                  Component newText)
  {
    throw new RuntimeException("Not implemented");
  }

  default void sendChatMessage(String msg,
                               Component mainComponent,
                               Player player)
  {
    throw new RuntimeException("Not implemented");
  }

  default boolean containsText(Object component, String query)
  {
    return false;
  }

  default String getMessageText(Object componentMessage)
  {
    throw new RuntimeException("Not implemented");
  }
}
