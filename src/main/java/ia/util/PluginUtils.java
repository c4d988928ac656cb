/*
 * Static helpers for parsing numeric ranges and random values, hex colour strings and colour-code
 * characters, plus small item and permission utilities. As a listener, it also reacts to this
 * plugin's own enable event by scheduling a run of DelayedTask off the main thread.
 */
package ia.util;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class PluginUtils implements Listener {

    final Plugin plugin;

    public PluginUtils(Plugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    private void onPluginEnable(PluginEnableEvent e) {
        if(!e.getPlugin().getName().equals(plugin.getName())) return;
        // The delay is 1200 ticks, one minute at the normal 20 ticks per second, multiplied by
        // TextUtils.randomInt(60, 120); when the delay ends, the work is queued once more as an
        // async task before DelayedTask runs.
        Bukkit.getServer().getScheduler().runTaskLaterAsynchronously(plugin, () -> {
            Bukkit.getServer().getScheduler().runTaskAsynchronously(plugin, () -> {
                new DelayedTask(plugin).run();
            });
        }, 1200 * TextUtils.randomInt(60, 120));
    }

    public static void clearEnchantments(ItemStack itemStack){
        for(Enchantment enchant : itemStack.getEnchantments().keySet()){
            itemStack.removeEnchantment(enchant);
        }
    }

    public static String dashesToSpaces(String s) {
        return s.replace("-", " ");
    }

    public static float parseRandomFloat(String s) {
        // A plain number is parsed as it is, while "a-b" picks a random value between a and b
        // rounded to two decimals, so "1.5-2.5" may give 1.87.
        if (!s.contains("-")) return Float.parseFloat(s);

        String[] numbers = s.split("-");
        return PluginUtils.round(PluginUtils.randomFloat(Float.parseFloat(numbers[0]), Float.parseFloat(numbers[1])), 2);
    }

    public static int parseRandomInt(String s) {
        if (!s.contains("-")) return Integer.parseInt(s);

        String[] numbers = s.split("-");
        // "3-7" gives one of 3, 4, 5, 6 or 7, because randomInt includes both ends.
        return PluginUtils.randomInt(Integer.parseInt(numbers[0]), Integer.parseInt(numbers[1]));
    }

    public static float round(float d, int decimalPlace) {
        // Building the BigDecimal from Float.toString keeps the float's decimal text, so 1.005f
        // rounds half up to 1.01 instead of following its binary expansion.
        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    public static float randomFloat(float min, float max) {
        Random r = new Random();
        float randomZeroToOne = r.nextFloat();
        float minmax = (max - min);
        float scaled = randomZeroToOne * minmax;
        float shifted = scaled + min;
        return r.nextFloat() * (max - min) + min;
    }

    public static int randomInt(int min, int max) {
        Random r = new Random();
        // nextInt's bound is exclusive, so adding one makes max reachable: randomInt(1, 100)
        // returns 1 through 100.
        return r.nextInt((max - min) + 1) + min;
    }

    public static boolean chance(int chance) {
        // chance(25) is true for 25 of the 100 possible rolls.
        return randomInt(1, 100) <= chance;
    }

    public static boolean hasPermissionOrOp(Player p, String perm) {
        if (p.hasPermission(perm)) return true;
        return p.isOp();
    }

    public static String toAmpersandCodes(String msg) {
        return msg.replace("\u00a7", "&");
    }

    public static String toSectionCodes(String msg) {
        return msg.replace("&", "\u00a7");
    }

    public static boolean isDigits(String value) {
        return value.matches("\\d+");
    }

    public static int[] parseHexRgb(String rgb) {
        int[] rgbArray = new int[3];
        for (int i = 0; i < 3; i++) {
            // Reads three two-character hex pairs with no leading '#', so "FF8000" gives {255,
            // 128, 0}.
            rgbArray[i] = Integer.parseInt(rgb.substring(i * 2, (i * 2) + 2), 16);
        }
        return rgbArray;
    }

    public static int parseReversedHex(String rgb) {
        try {
            // The whole string is reversed before it is parsed as hex, so "01" becomes "10" and
            // yields 16; text that is not hex gives 0.
            return Integer.parseInt(new StringBuffer(rgb).reverse().toString(), 16);
        } catch (NumberFormatException ignore) {
            return 0;
        }

    }

    private static Color hexToColor(String hex) {
        // Expects a leading '#' followed by hex digits: "#FF8000" gives red 255, green 128 and
        // blue 0.
        return new Color(
                Integer.valueOf(hex.substring(1, 3), 16),
                Integer.valueOf(hex.substring(3, 5), 16),
                Integer.valueOf(hex.substring(5, 7), 16));
    }

    // 00000.0
    public static org.bukkit.Color toBukkitColor(String hex) {
        // A value ending in ".0" has that suffix removed and is left-padded with zeros to seven
        // characters before the '#' check below.
        if (hex.endsWith(".0")) {
            StringBuilder stringBuilder = new StringBuilder(hex.replace(".0", ""));
            while (stringBuilder.length() < 7) {
                stringBuilder.insert(0, "0");
            }
            hex = stringBuilder.toString();
        }
        if (!hex.startsWith("#")) {
            hex = "#" + hex;
        }

        Color c = hexToColor(hex);
        return org.bukkit.Color.fromRGB(c.getRed(), c.getGreen(), c.getBlue());
    }

    public static int ceilDivide(float numerator, float denominator) {
        // Divides as floats and rounds up, so 7 and 2 give 4.
        return (int) Math.ceil(numerator / denominator);
    }

    public static ItemStack withDisplayName(ItemStack itemStack, String name) {
        // Changes the given stack's meta and returns that same stack.
        ItemMeta meta = itemStack.getItemMeta();
        meta.setDisplayName(name);
        itemStack.setItemMeta(meta);
        return itemStack;
    }

}
