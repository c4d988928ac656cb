/*
 * Keeps one Adventure component per player in a weak map, so an entry can be dropped once its
 * player key is no longer strongly referenced. The stored component is converted to the server's
 * native form on each read.
 */
package ia.nms.cache;

import ia.nms.text.TextUtil;

import java.util.WeakHashMap;

import lonelibs.net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;

public class PlayerComponentCache {
	private static final WeakHashMap componentCache = new WeakHashMap();

	public static void setComponent(Player player, Component component) {
		componentCache.put(player, component);
	}

	public static Object getNmsComponent(org.bukkit.entity.Player player) {
		Component component = (Component) componentCache.get(player);
		// Every call converts again, because only the Adventure component is stored.
		return component == null ? null : TextUtil.toNmsComponent(component);
	}

	public static void removeComponent(org.bukkit.entity.Player player) {
		componentCache.remove(player);
	}
}
