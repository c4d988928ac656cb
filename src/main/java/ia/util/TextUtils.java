package ia.util;

import dev.lone.itemsadder.Main;

import java.io.File;
import java.io.FileFilter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.entity.Arrow;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;

public class TextUtils {
    // "&#rrggbb" or "§#rrggbb": a hex colour in legacy text
    private static final Pattern HEX_COLOR = Pattern.compile("[&\u00A7]#([0-9a-fA-F]{6})");
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * Translates '&' colour codes and "&#rrggbb" hex colours into section-sign codes
     * (hex as "§x§r§r§g§g§b§b", the form the legacy serializer reads).
     */
    public static String colorize(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = HEX_COLOR.matcher(text);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        while (matcher.find()) {
            StringBuilder hex = new StringBuilder().append(ChatColor.COLOR_CHAR).append('x');
            for (char c : matcher.group(1).toCharArray()) {
                hex.append(ChatColor.COLOR_CHAR).append(Character.toLowerCase(c));
            }
            matcher.appendReplacement(sb, Matcher.quoteReplacement(hex.toString()));
        }
        matcher.appendTail(sb);
        return ChatColor.translateAlternateColorCodes('&', sb.toString());
    }

    /**
     * Post-processes a JSON text written by JsonUtils.toJsonString. The JSON is already final, so it is
     * returned as it is.
     */
    public static String compile(String json) {
        return json;
    }

    public static boolean isNumber(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static double round(float value, int decimals) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Formats a number with at most the given decimals; trailing zeros are kept only if fixedDecimals is set.
     */
    public static String format(double value, int decimals, boolean fixedDecimals) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        BigDecimal rounded = BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP);
        if (!fixedDecimals) {
            rounded = rounded.stripTrailingZeros();
            if (rounded.scale() < 0) {
                rounded = rounded.setScale(0);
            }
        }
        return rounded.toPlainString();
    }

    public static String formatNumber(double value) {
        return format(value, 2, false);
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " " + SIZE_UNITS[0];
        }
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < SIZE_UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return format(size, 2, false) + " " + SIZE_UNITS[unit];
    }

    /**
     * Random integer between min and max, both included.
     */
    public static int randomBetween(int min, int max) {
        if (max <= min) {
            return min;
        }
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }

    public static int randomInt(int min, int max) {
        return randomBetween(min, max);
    }

    /**
     * Marks an arrow as a projectile shot by the plug-in (the "IAProjectile" metadata its listeners look for).
     */
    public static void markProjectile(Arrow arrow) {
        arrow.setMetadata("IAProjectile", new FixedMetadataValue(Main.getInstance(), true));
    }

    public static ItemStack withName(ItemStack item, String name) {
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(name);
            item.setItemMeta(meta);
        }
        return item;
    }

    public static ArrayList<File> listFilesFiltered(File folder, FileFilter filter) {
        File[] files = folder.listFiles(filter);
        if (files == null) {
            return new ArrayList<>();
        }
        Arrays.sort(files);
        return new ArrayList<>(Arrays.asList(files));
    }

    public static String normalizedPath(File file) {
        return file.getAbsoluteFile().toPath().normalize().toString();
    }

    /**
     * Path of a file relative to the plug-in folder (e.g. "contents/namespace/configs/file.yml"), with '/'.
     */
    public static String relativePath(File file) {
        Main plugin = Main.getInstance();
        File base = plugin == null ? null : plugin.getDataFolder();
        return relativeTo(base, file);
    }

    /**
     * Path of a file as shown in the console: relative to the server folder, with '/'.
     */
    public static String displayPath(File file) {
        return relativeTo(new File(""), file);
    }

    public static String displayPath(String path) {
        return displayPath(new File(path));
    }

    public static String replacePart(String text, String part) {
        return text.replace(part, "");
    }

    private static String relativeTo(File base, File file) {
        Path path = file.getAbsoluteFile().toPath().normalize();
        if (base != null) {
            Path basePath = base.getAbsoluteFile().toPath().normalize();
            if (path.startsWith(basePath) && !path.equals(basePath)) {
                path = basePath.relativize(path);
            }
        }
        return path.toString().replace('\\', '/');
    }
}
