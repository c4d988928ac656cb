/*
 * Reads player ping and recent server TPS by reflection on server internals. The constructor
 * resolves the server class into fields; before 1.17 it also resolves the version-named player
 * classes, method and field. The getters then use those fields. getInstance builds one shared
 * instance the first time it is called. If a lookup fails, the constructor logs the error and
 * prints the stack trace. The getters then hit a NullPointerException on the unset fields and
 * return their fallback values.
 */
package ia.util;

import dev.lone.LoneLibs.nbt.nbtapi.utils.MinecraftVersion;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import config.ServerVersionCheck;

public class ServerMetrics {

    private static ServerMetrics instance;
    private static String serverPackage;

    private static Class craftPlayerClass;
    private static Class entityPlayerClass;
    private Method getHandleMethod;
    private Field pingField;

    private static Class minecraftServerClass;
    private Method getServerMethod;
    private Field recentTpsField;

    public ServerMetrics() {
        try {
            if (MinecraftVersion.getVersion().getVersionId() >= MinecraftVersion.MC1_17_R1.getVersionId()) {
                // 1.17+: the ping is Player#getPing, and the server classes have no version package
                minecraftServerClass = Class.forName("net.minecraft.server.MinecraftServer");
            } else {
                serverPackage = Bukkit.getServer().getClass().getPackage().getName();
                // Keeps only the last package segment; for a package a.b.c.X this yields X, which
                // is spliced into the class names below.
                serverPackage = serverPackage.substring(serverPackage.lastIndexOf(".") + 1);
                craftPlayerClass = Class.forName("org.bukkit.craftbukkit." + serverPackage + ".entity.CraftPlayer");
                entityPlayerClass = Class.forName("net.minecraft.server." + serverPackage + ".EntityPlayer");
                getHandleMethod = craftPlayerClass.getMethod("getHandle");
                // getField finds only public fields, so this lookup needs ping to be public on the
                // player class.
                pingField = entityPlayerClass.getField("ping");
                minecraftServerClass = Class.forName("net.minecraft.server." + serverPackage + ".MinecraftServer");
            }
            // getServer is later invoked with a null receiver, which works only if it is a static
            // method.
            getServerMethod = minecraftServerClass.getDeclaredMethod("getServer");
            recentTpsField = minecraftServerClass.getField("recentTps");
        } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException e) {
            Messages.logError(ChatColor.RED + "Error loading Ping/TPS related classes. Please check if you are using latest Spigot/Paper build before reporting this.");
            e.printStackTrace();
        }
    }

    public static ServerMetrics getInstance() {
        // The first call constructs and caches the instance; later calls reuse it.
        if (instance == null)
            instance = new ServerMetrics();
        return instance;
    }

    @Deprecated
    public int getPing(Player player) {
        // On 1.17+ the Bukkit API answers directly, so the reflective player members, never set on
        // that path, are not touched.
        if (ServerVersionCheck.isMc117Plus) {
            return player.getPing();
        }
        try {
            Object craftPlayer = craftPlayerClass.cast(player);
            Object entityPlayer = getHandleMethod.invoke(craftPlayer);
            return pingField.getInt(entityPlayer);

        } catch (IllegalAccessException | InvocationTargetException | NullPointerException e) {
            // -1 is returned when reflection fails, including the NullPointerException raised when
            // the constructor could not resolve the members.
            return -1;
        }
    }

    @Deprecated
    public double getRecentTps() {
        try {
            Object minecraftServer = getServerMethod.invoke(null);
            double[] tps = (double[]) recentTpsField.get(minecraftServer);
            // Only the first entry of the recent TPS array is returned.
            return tps[0];
        } catch (IllegalAccessException | InvocationTargetException | NullPointerException e1) {
            // 99 is the fallback value when reading the TPS array fails.
            return 99;
        }
    }
}
