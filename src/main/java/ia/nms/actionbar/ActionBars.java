/*
 * Static facade that forwards every action-bar call to one lazily built ActionBarProvider. It also
 * tells ProtocolLib packets apart as action-bar packets by their first integer field, or their
 * first boolean field when no integer field exists.
 */
package ia.nms.actionbar;

import com.comphenix.protocol.events.PacketContainer;

import ia.nms.core.ReflectionUtil;

import org.bukkit.entity.Player;

public final class ActionBars
{
  private final ActionBarProvider provider;

  private static ActionBars instance;
  /**
   * Builds the instance on the first call and reuses it afterwards, so the provider is created
   * once.
   */
  private static ActionBars getInstance()
  {
    if(instance == null) instance = new ActionBars();
    return instance;
  }

  public static ActionBarProvider getProvider()
  {
    return getInstance().provider;
  }

  ActionBars()
  {
    // The provider object comes from ReflectionUtil.createImpl with this instance passed along,
    // and is cast to ActionBarProvider.
    provider = (ActionBarProvider) ReflectionUtil.createImpl(ActionBarProvider.class, this);
  }

  public static void clearActionBar(Player p)
  {
    getInstance().provider.clearActionBar(p);
  }

  public static void sendActionBar(Player p, String message)
  {
    getInstance().provider.sendActionBar(p, message);
  }

  public static void sendActionBarComponent(Player p, Object component)
  {
    getInstance().provider.sendActionBarComponent(p, component);
  }

  public static Object createComponent(String s)
  {
    return getInstance().provider.createComponent(s);
  }

  public static Object createStyledComponent(String s, int styles)
  {
    return getInstance().provider.createStyledComponent(s, styles);
  }

  public static boolean isActionBarPacket(PacketContainer packet)
  {
    // readSafely gives null instead of throwing when the field is absent, so an integer field of 2
    // yields true and, for example, 0 yields false.
    Integer integer = packet.getIntegers().readSafely(0);
    if(integer != null) return integer == 2;
    // Only reached when there is no integer field, and a missing boolean field also counts as
    // false.
    Boolean aBoolean = packet.getBooleans().readSafely(0);
    return aBoolean != null && aBoolean;
  }
}
