package ia.util;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;

import ia.nms.network.PacketHook;
import ia.nms.network.PacketManager;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

public class PacketSender {
    private static final Pattern HEX_COLOR = Pattern.compile("#?[0-9a-fA-F]{6}");
    // characters that only a regular expression uses, never a namespaced id
    private static final String REGEX_CHARS = "^$*+?()[]{}|\\";

    public static void sendPacket(Player player, PacketContainer packet) {
        sendPacket(player, packet, true);
    }

    /**
     * Sends a packet to a player through ProtocolLib. The stand-in ProtocolLib has no unfiltered send,
     * so filters only documents the caller's wish: the packet always goes through the listeners.
     */
    public static void sendPacket(Player player, PacketContainer packet, boolean filters) {
        if (player == null || packet == null) {
            return;
        }
        try {
            ProtocolLibrary.getProtocolManager().sendServerPacket(player, packet);
        } catch (Exception e) {
            Messages.logError("Failed to send packet " + packet.getType() + " to " + player.getName(), e);
        }
    }

    public static void send(Player player, PacketContainer packet) {
        sendPacket(player, packet, true);
    }

    public static void send(Player player, PacketContainer packet, boolean filters) {
        sendPacket(player, packet, filters);
    }

    public static void addPacketListener(PacketAdapter adapter) {
        if (adapter != null) {
            ProtocolLibrary.getProtocolManager().addPacketListener(adapter);
        }
    }

    public static void removePacketListener(PacketAdapter adapter) {
        if (adapter != null) {
            ProtocolLibrary.getProtocolManager().removePacketListener(adapter);
        }
    }

    public static void registerAdapter(PacketAdapter adapter) {
        addPacketListener(adapter);
    }

    public static void unregisterAdapter(PacketAdapter adapter) {
        removePacketListener(adapter);
    }

    /**
     * Removes an entity from the client of one player only.
     */
    public static void destroyEntity(Player player, int entityId) {
        if (!PacketManager.isReady()) {
            return;
        }
        PacketHook hook = PacketManager.getHandler();
        hook.sendPacket(player, hook.createEntityDestroy(entityId));
    }

    /**
     * Readies an entity for the permanent invisibility effect: an effect it already has would keep the new
     * one from applying, and a name tag or an outline would still show.
     */
    public static void prepareInvisible(Entity entity) {
        if (entity instanceof LivingEntity) {
            LivingEntity living = (LivingEntity) entity;
            if (living.hasPotionEffect(PotionEffectType.INVISIBILITY)) {
                living.removePotionEffect(PotionEffectType.INVISIBILITY);
            }
        }
        entity.setCustomNameVisible(false);
        entity.setGlowing(false);
    }

    public static ItemStack[] cloneArray(ItemStack[] items) {
        if (items == null) {
            return null;
        }
        ItemStack[] copy = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) {
            copy[i] = items[i] == null ? null : items[i].clone();
        }
        return copy;
    }

    public static boolean isNumeric(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isInRange(int value, int min, int max) {
        return value >= min && value <= max;
    }

    public static boolean isRegex(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        boolean hasRegexChar = false;
        for (int i = 0; i < text.length(); i++) {
            if (REGEX_CHARS.indexOf(text.charAt(i)) >= 0) {
                hasRegexChar = true;
                break;
            }
        }
        if (!hasRegexChar) {
            return false;
        }
        try {
            Pattern.compile(text);
            return true;
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    /**
     * Parses a "#rrggbb" hex colour (the '#' may be left out); null if the text is not one.
     */
    public static Color parseColor(String text) {
        if (text == null || !HEX_COLOR.matcher(text).matches()) {
            return null;
        }
        int rgb = Integer.parseInt(text.startsWith("#") ? text.substring(1) : text, 16);
        return Color.fromRGB((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF);
    }

    public static String colorize(String text) {
        if (text == null) {
            return null;
        }
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static String formatName(String name) {
        if (name == null) {
            return "";
        }
        return colorize(name);
    }

    public static String normalizePath(String path) {
        if (path == null) {
            return null;
        }
        return path.replace('\\', '/');
    }

    public static int ceilDiv(int amount, float size) {
        return (int) Math.ceil(amount / size);
    }

    public static int ceilDivide(int amount, float size) {
        return ceilDiv(amount, size);
    }

    public static double randomDouble() {
        return ThreadLocalRandom.current().nextDouble();
    }

    /**
     * Random integer between min and max, both included, from the given generator.
     */
    public static int randomBetween(Random random, int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + random.nextInt(max - min + 1);
    }

    /**
     * Random integer between min and max, both included.
     */
    public static int randomRange(int min, int max) {
        if (max <= min) {
            return min;
        }
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }

    /**
     * Random number from min (included) to max (excluded).
     */
    public static float randomRange(float min, float max) {
        if (max <= min) {
            return min;
        }
        return min + ThreadLocalRandom.current().nextFloat() * (max - min);
    }
}
