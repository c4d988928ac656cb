/*
 * Reads the server's version and platform and decides whether the plugin may run. The static block
 * parses the minor number and fills the supported-version table. The public flags stay false until
 * init sets them from the detected version, Paper classes and server name. checkServerEnvironment
 * checks for a Spigot API, the needed library classes and version, then the Minecraft version,
 * shutting the server down on the first failure. getVersionStatus matches a version string against
 * the table to choose a VersionStatus and the entry its message names.
 */
package config;

import dev.lone.LoneLibs.nbt.nbtapi.utils.MinecraftVersion;
import dev.lone.itemsadder.Main;

import ia.nms.core.ReflectionUtil;
import ia.util.Messages;
import ia.util.PacketSender;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.reflect.MethodUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.plugin.Plugin;

public class ServerVersionCheck {

    /**
     * Bounds used by getVersionStatus: a major above 1 or a minor above 20 is too new, and a minor
     * below 15 is too old.
     */
    private static final int MIN_MAJOR = 1;
    private static final int MIN_MINOR = 15;
    private static final int MAX_MINOR = 20;
    /**
     * Ordered newest first: getVersionStatus names index 0 for too-new minors and the last entry
     * for too-old ones.
     */
    private static final List<VersionEntry> VERSIONS = new ArrayList<>();
    /**
     * Stays 0 when the static block cannot parse the minor number.
     */
    public static int minorVersion = 0;
    public static boolean hasPaperApi;
    public static boolean isPurpur;
    public static boolean usePaperVersionApi;
    public static boolean isMc114Plus;
    public static boolean isMc116;
    public static boolean isMc116Plus;
    /**
     * Checks if the server has the EntityShootBowEvent#getConsumable method
     */
    public static boolean hasConsumableEvent;
    public static boolean isMc117Plus;
    public static boolean isMc118Plus;
    public static boolean isMc1182Plus;
    public static boolean isMc119Plus;
    public static boolean isMc1190Plus;
    public static boolean isMc1192Plus;
    public static boolean isMc1193Plus;
    public static boolean isMc1201Plus;

    private static void initVersions() {
        // Each entry lists the patch numbers accepted for its minor, ascending; e.g. 1.19.2,
        // 1.19.3 and 1.19.4 all match the 1.19.3 entry.
        VERSIONS.add(new VersionEntry("1.20.1", "1", "2"));
        VERSIONS.add(new VersionEntry("1.19.3", "2", "3", "4"));
        VERSIONS.add(new VersionEntry("1.18.2", "2"));
        VERSIONS.add(new VersionEntry("1.17.1", "1"));
        VERSIONS.add(new VersionEntry("1.16.5", "5"));
        VERSIONS.add(new VersionEntry("1.15.2", "2"));
    }

    static {
        try {
            String serverVersion = Bukkit.getServer().getBukkitVersion();
            String[] versionParts = serverVersion.split("\\.");
            // E.g. a Bukkit version of "1.20.1-R0.1-SNAPSHOT" splits into "1", "20", "1-R0",
            // "1-SNAPSHOT", giving 20.
            minorVersion = Integer.parseInt(versionParts[1]);
        } catch (Throwable t){
            Messages.logError("Error getting server minor version: " + t.getMessage());
        }

        hasPaperApi = false;
        isPurpur = false;
        initVersions();
    }

    public static void init(){
        // Strictly greater, so 1.14 R1 itself gives false.
        isMc114Plus = MinecraftVersion.getVersion().getVersionId() > MinecraftVersion.MC1_14_R1.getVersionId();
        isMc116 = (MinecraftVersion.getVersion().getVersionId() >= MinecraftVersion.MC1_16_R1.getVersionId()
                && MinecraftVersion.getVersion().getVersionId() <= MinecraftVersion.MC1_16_R3.getVersionId());
        isMc116Plus = (MinecraftVersion.getVersion().getVersionId() >= MinecraftVersion.MC1_16_R1.getVersionId());

        // The version gate short-circuits, so the reflective method lookup only runs from 1.16 R3
        // on.
        hasConsumableEvent = MinecraftVersion.getVersion().getVersionId() >= MinecraftVersion.MC1_16_R3.getVersionId() &&
            MethodUtils.getAccessibleMethod(EntityShootBowEvent.class, "getConsumable", new Class[0]) != null;

        isMc117Plus = MinecraftVersion.getVersion().getVersionId() >= MinecraftVersion.MC1_17_R1.getVersionId();
        isMc118Plus = MinecraftVersion.getVersion().getVersionId() >= MinecraftVersion.MC1_18_R1.getVersionId();
        isMc1182Plus = MinecraftVersion.getVersion().getVersionId() >= MinecraftVersion.MC1_18_R2.getVersionId();
        isMc119Plus = MinecraftVersion.getVersion().getVersionId() >= MinecraftVersion.MC1_19_R1.getVersionId();
        // Order matters: isMc1190Plus builds on isMc119Plus and excludes the exact string
        // "1.19.0", and isMc1192Plus builds on it and also excludes "1.19.1" and "1.19.2".
        isMc1190Plus = isMc119Plus && !ReflectionUtil.getMinecraftVersion2().equals("1.19.0");
        isMc1192Plus = isMc1190Plus && !ReflectionUtil.getMinecraftVersion2().equals("1.19.1") && !ReflectionUtil.getMinecraftVersion2().equals("1.19.2");
        isMc1193Plus = MinecraftVersion.getVersion().getVersionId() >= MinecraftVersion.MC1_19_R3.getVersionId();
        isMc1201Plus = MinecraftVersion.getVersion().getVersionId() >=MinecraftVersion.MC1_20_R1.getVersionId();

        hasPaperApi = ReflectionUtil.classExists("com.destroystokyo.paper.VersionHistoryManager$VersionData");
        isPurpur = Bukkit.getVersion().contains("Purpur");
        // Uses hasPaperApi, so it must be computed after that line, as must ReflectionUtil.loaded
        // below.
        usePaperVersionApi = MinecraftVersion.getVersion().getVersionId() >= MinecraftVersion.MC1_16_R3.getVersionId() && hasPaperApi;

        ReflectionUtil.loaded = hasPaperApi && ReflectionUtil.getJarLocation("net.kyori.adventure.text.TextComponent") == JarLocation.SERVER_JAR;
    }

    /**
     * Checks run in a fixed order. Each failure logs and returns false, and every failure except
     * an ignored version mismatch also shuts the server down.
     */
    public static boolean checkServerEnvironment(Plugin plugin){
        if(ReflectionUtil.checkMc117Outdated(true)) {
            Bukkit.getServer().shutdown();
            return false;
        }
        if (!Main.hasClass("org.spigotmc.SpigotConfig")) {
            Messages.logError("\n\n" + ChatColor.RED + "You are using a server which has no SpigotAPI available. " +
                    "CraftBukkit and similar are not supported. \n" + ChatColor.DARK_GRAY + "Please use Spigot or Paper.\n" + ChatColor.DARK_GRAY
                    + "Download: https://docs.example/faq/download-spigot\n\n");
            Bukkit.getServer().shutdown();
            return false;
        }
        if (!Main.hasClass("lonelibs.net.kyori.adventure.platform.bukkit.BukkitAudiences")) {
            Messages.logError("\n\n\n\n\n\n\n\n\n\n" + ChatColor.RED + "Please update LoneLibs: https://links.example/lonelibs-1-0-15\n" +
                    ChatColor.RED + "Please update LoneLibs: https://links.example/lonelibs-1-0-15 \n" +
                    ChatColor.RED + "Please update LoneLibs: https://links.example/lonelibs-1-0-15 \n\n\n\n\n\n\n\n\n\n\n");
            Bukkit.getServer().shutdown();
            return false;
        }
        try {
            String loneLibsVer = Bukkit.getPluginManager().getPlugin("LoneLibs").getDescription().getVersion();
            String[] loneLibParts = loneLibsVer.split("\\.");
            // Only 1.0.x with x at least 22 passes; e.g. "1.0.21" and "1.1.0" both count as
            // needing an upgrade.
            boolean upgradeNeeded = !loneLibParts[0].equals("1") || !loneLibParts[1].equals("0") || Integer.parseInt(loneLibParts[2]) < 22;
            if (upgradeNeeded) {
                Messages.logError("\n\n\n\n\n\n\n\n\n\n" + ChatColor.RED + "Please update LoneLibs: https://links.example/lonelibs-1-0-15\n" +
                        ChatColor.RED + "Please update LoneLibs: https://links.example/lonelibs-1-0-15 \n" +
                        ChatColor.RED + "Please update LoneLibs: https://links.example/lonelibs-1-0-15 \n\n\n\n\n\n\n\n\n\n\n");
                Bukkit.getServer().shutdown();
                return false;
            }
        } catch (Throwable t) {
            Messages.logError("\n\n\n\n\n\n\n\n\n\n" + ChatColor.RED + "Failed checking LoneLibs version!\n\n\n\n\n\n\n\n\n\n\n");
            Bukkit.getServer().shutdown();
            return false;
        }
        String versionString = ReflectionUtil.getMinecraftVersion2();

        VersionResult result = getVersionStatus(versionString);
        // Every non-YES status, including UNKNOWN, is treated as incompatible.
        if(result.status != VersionStatus.YES){
            Main.getInstance().onIncompatibleServer();
            // With the default false, the mismatch stops the server.
            Boolean ignoreCompat = Main.config.get("ignore-server-compatibility-check", false);
            Messages.logError("\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
            Messages.logError(" ");
            Messages.logError(" ");
            Messages.logError(" ");
            Messages.logError("This server version is not supported: " + versionString);
            // describe may hold '|' separators, each piece becoming its own warning line.
            for(String line : result.describe().split("\\|"))
                Messages.logWarning(line);
            if(!ignoreCompat)
                Messages.logWarning("Open config.yml and set 'ignore-server-compatibility-check: true' \nto load the plugin anyway and to report them on Github:\n> http://links.example/ia-not-compat-git <");
            Messages.logError(" ");
            Messages.logError(" ");
            Messages.logError(" ");
            Messages.logError("\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
            if(!ignoreCompat) {
                Bukkit.getServer().shutdown();
            }
            // Returns false even when the check is ignored and the server keeps running.
            return false;
        }
        return true;
    }

    /**
     * Compares major, minor and patch numbers taken from the string, with missing or non-numeric
     * parts read as 0.
     */
    public static VersionResult getVersionStatus(String version){
        String[] versionParts = version.split("\\.");
        int[] versionValues = new int[]{
                parseVersionPart(versionParts, 0, 0),
                parseVersionPart(versionParts, 1, 0),
                parseVersionPart(versionParts, 2, 0),
        };

        // E.g. "1.21" or "2.0" give TOO_NEW naming 1.20.1.
        if(versionValues[0] > MIN_MAJOR || versionValues[1] > MAX_MINOR)
            return new VersionResult(VersionStatus.TOO_NEW, VERSIONS.get(0));

        // E.g. "1.14.4" gives OLD_MINOR naming 1.15.2.
        if(versionValues[1] < MIN_MINOR)
            return new VersionResult(VersionStatus.OLD_MINOR, VERSIONS.get(VERSIONS.size()-1));

        for(VersionEntry versionEntry : VERSIONS){
            // An exact name match accepts the version without looking at builds.
            if(versionEntry.name.equals(version))
                return new VersionResult(VersionStatus.YES);

            boolean isRightVersion = versionEntry.major == versionValues[0] && versionEntry.minor == versionValues[1];
            if(!isRightVersion)
                continue;

            // E.g. "1.20.2" matches the 1.20.1 entry's build list and is supported.
            if(versionEntry.builds.contains(String.valueOf(versionValues[2])))
                return new VersionResult(VersionStatus.YES);
            // Outside the listed range: "1.19.1" gives OLD_BUILD naming 1.19.3, and "1.19.5" gives
            // TOO_NEW naming 1.19.3.
            if(versionValues[2] < versionEntry.minBuild)
                return new VersionResult(VersionStatus.OLD_BUILD, versionEntry);
            else if(versionValues[2] > versionEntry.maxBuild)
                return new VersionResult(VersionStatus.TOO_NEW, versionEntry);
        }

        // Reached when no entry shares major and minor, e.g. "0.16.5", or when a patch lies inside
        // an entry's range but is not listed.
        return new VersionResult(VersionStatus.UNKNOWN);
    }

    /**
     * Returns def when the index is past the end or the part fails PacketSender.isNumeric.
     */
    static int parseVersionPart(String[] versionParts, int id, int def){
        if(id >= versionParts.length)
            return def;
        String part = versionParts[id];
        if(PacketSender.isNumeric(part))
            return Integer.parseInt(part);
        return def;
    }
}
