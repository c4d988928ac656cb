/*
 * Reflection helpers that find version-specific implementation classes, read and write fields
 * picked by exact type and position, and report facts about the server version. createImplSafe and
 * findImplConstructor build a class name from a package, then ".impl.", then the server package
 * version. They first try a variant suffixed with the patch number that ProtocolLib reports. When
 * a lookup fails and errors are not hidden, they log the error, disable the plugin and shut the
 * server down. Field and method lookups scan declared members in reflection order and make the
 * match accessible before returning it. getLimit depends on ServerVersionCheck flags, and init
 * triggers ServerVersionCheck.init.
 */
package ia.nms.core;

import com.comphenix.protocol.ProtocolLibrary;

import dev.lone.LoneLibs.nbt.nbtapi.utils.MinecraftVersion;
import dev.lone.itemsadder.Main;

import config.JarLocation;
import config.ServerVersionCheck;
import ia.util.Messages;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class ReflectionUtil {
  public static boolean loaded = false;

  public static void init() {
    ServerVersionCheck.init();
  }

  /**
   * Returns true only when the NBT API reports the 1.17 R1 mapping and the Bukkit version string
   * lacks "1.17.1". When print is set it also logs the update request twenty times. A
   * NoSuchMethodError raised during the check yields false, any other Error is rethrown, and
   * Exceptions are not caught.
   */
  public static boolean checkMc117Outdated(boolean print) {
    try {
      var warn = false;
      String expected = null;
      if (MinecraftVersion.getVersion() == MinecraftVersion.MC1_17_R1) {
        if (!Bukkit.getBukkitVersion().contains("1.17.1")) {
          warn = true;
          if (print) {
            // expected is only read in the logging branch, which also requires print, so leaving
            // it null otherwise is harmless.
            expected = "1.17.1";
          }
        }
      }
      if (warn && print) {
        for (int i = 0; i < 20; i++) {
          Messages.logError("PLEASE UPDATE YOUR SERVER TO " + expected);
        }
      }
      return warn;
    } catch (Error ex) {
      if (ex instanceof NoSuchMethodError) {
        return false;
      } else {
        throw ex;
      }
    }
  }

  /**
   * Thresholds are tested from newest to oldest and the first one met wins. For example, a 1.19 R2
   * server fails the three newer checks and gets 12. 1.20 R1 and R2 both give 15, and anything
   * older than 1.13 R1 gets 3.
   */
  public static int getVersionIndex() {
    if (MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_20_R2)) return 15;
    if (MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_20_R1)) return 15;
    if (MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_19_R3)) return 13;
    if (MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_19_R2)) return 12;
    if (MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_19_R1)) return 9;
    if (MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_18_R1)) return 8;
    if (MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_17_R1)) return 7;
    if (MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_16_R2)) return 6;
    if (MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_15_R1)) return 5;
    if (MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_13_R1)) return 4;
    return 3;
  }

  /**
   * The 1.18 flag is tested first, so a server with both flags set gets 250 rather than 100.
   */
  public static int getLimit() {
    int limit = 50;
    if (ServerVersionCheck.isMc118Plus) {
      limit = 250;
    } else if (ServerVersionCheck.isMc114Plus) {
      limit = 100;
    }
    return limit;
  }

  public static String getServerPackageVersion() {
    // Dots become commas before splitting, and the fourth segment is taken. For
    // org.bukkit.craftbukkit.v1_20_R1 this yields v1_20_R1. A package with fewer than four
    // segments throws ArrayIndexOutOfBoundsException.
    return Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
  }

  /**
   * Swallows any Throwable, linkage errors included, and returns null so callers can fall back to
   * another name.
   */
  public static Class findClass(String name) {
    try {
      return Class.forName(name);
    } catch (Throwable ignored) {}
    return null;
  }

  /**
   * Runs the same lookup as createImplSafe, with failures reported and fatal.
   */
  public static Object createImpl(Class target, Object owner) {
    return createImplSafe(target, owner, false);
  }

  public static Object createImplSafe(Class target, Object owner, boolean hidePrintError) {
    String serverVersion = getServerPackageVersion();
    String mc2 = getMinecraftVersion2();
    // A three-part version such as 1.20.4 enables the patch-specific lookup. A two-part one such
    // as 1.20 skips straight to the general class.
    String[] mc2S = mc2.split("\\.");

    Class clazz = null;
    try {
      // For package version v1_20_R3 and version 1.20.4 this tries <owner
      // package>.impl.v1_20_R3_4. findClass returns null when that class is absent, so the general
      // name is tried next.
      if (mc2S.length == 3)
        clazz =
            findClass(
                owner.getClass().getPackage().getName()
                    + ".impl."
                    + serverVersion
                    + "_"
                    + mc2S[2]);
      if (clazz == null)
        clazz = Class.forName(owner.getClass().getPackage().getName() + ".impl." + serverVersion);
      try {
        // Prefers a constructor whose single parameter is exactly the owner's runtime class,
        // passing owner in. If there is none, it falls back to a no-argument constructor.
        return clazz.getDeclaredConstructor(owner.getClass()).newInstance(owner);
      } catch (NoSuchMethodException exception) {
        return clazz.getDeclaredConstructor().newInstance();
      }
    } catch (ClassNotFoundException
        | InstantiationException
        | IllegalAccessException
        | InvocationTargetException
        | NoSuchMethodException e) {
      // Unless hidden, a failure logs, prints the trace, disables the plugin and shuts the server
      // down. In every failure case null is returned.
      if (!hidePrintError) {
        Messages.logError(
            "Error getting implementation for " + owner.getClass() + " - NMS " + serverVersion);
        e.printStackTrace();
        Bukkit.getPluginManager().disablePlugin(Main.getInstance());
        Bukkit.shutdown();
      }
    }
    return null;
  }

  /**
   * Uses the same two-step class lookup as createImplSafe but keyed on target's package. It
   * returns the declared constructor with exactly these parameter types and does not make it
   * accessible.
   */
  public static Constructor findImplConstructor(
      Class target, boolean hidePrintError, Class... parameters) {
    String serverVersion = getServerPackageVersion();
    String mc2 = getMinecraftVersion2();
    String[] mc2S = mc2.split("\\.");

    Class clazz = null;
    try {
      if (mc2S.length == 3)
        clazz =
            findClass(
                target.getPackage().getName() + ".impl." + serverVersion + "_" + mc2S[2]);
      if (clazz == null)
        clazz = Class.forName(target.getPackage().getName() + ".impl." + serverVersion);
      return clazz.getDeclaredConstructor(parameters);
    } catch (ClassNotFoundException | NoSuchMethodException e) {
      if (!hidePrintError) {
        Messages.logError(
            "Error getting implementation for " + target + " - NMS " + serverVersion);
        e.printStackTrace();
        Bukkit.getPluginManager().disablePlugin(Main.getInstance());
        Bukkit.shutdown();
      }
    }
    return null;
  }

  /**
   * Tries public constructors first. Otherwise a declared constructor of any visibility is made
   * accessible. Returns null when neither matches.
   */
  public static Constructor findConstructor(Class target, Class... parameters) {
    try {
      return target.getConstructor(parameters);
    } catch (NoSuchMethodException ex) {
      try {
        Constructor declaredConstructor = target.getDeclaredConstructor(parameters);
        declaredConstructor.setAccessible(true);
        return declaredConstructor;
      } catch (NoSuchMethodException ignored) {
      }
    }
    return null;
  }

  /**
   * Writes into the first of clazz's own declared fields whose type equals fieldType exactly.
   * Subtypes and superclass fields do not match. Returns false if no field matched.
   */
  public static boolean setFieldOfType(
      Class clazz, Class fieldType, Object thisRef, Object value) throws IllegalAccessException {
    for (Field f : clazz.getDeclaredFields()) {
      if (f.getType() == fieldType) {
        f.setAccessible(true);
        f.set(thisRef, value);
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the accessible flag of the first matching field. false can also mean no field matched.
   */
  public static boolean isFieldOfTypeAccessible(Class clazz, Class fieldType) {
    for (Field f : clazz.getDeclaredFields()) {
      if (f.getType() == fieldType) {
        return f.isAccessible();
      }
    }
    return false;
  }

  public static Field findFieldOfType(Class clazz, Class fieldType) {
    for (Field f : clazz.getDeclaredFields()) {
      if (f.getType() == fieldType) {
        f.setAccessible(true);
        return f;
      }
    }
    return null;
  }

  /**
   * Reads with a null target, so the chosen field must be static. For an instance field, Field.get
   * throws NullPointerException.
   */
  public static Object getFieldValueOfType(Class clazz, Class fieldType, int skip) {
    Field f = findFieldOfTypeAt(clazz, fieldType, skip);
    if (f == null) {
      return null;
    }
    return ReflectionUtil.getFieldValue(f, null);
  }

  /**
   * skip is a zero-based index among fields of exactly fieldType, so skip 1 returns the second
   * match in getDeclaredFields order.
   */
  public static Field findFieldOfTypeAt(Class clazz, Class fieldType, int skip) {
    int i = 0;
    for (Field f : clazz.getDeclaredFields()) {
      if (f.getType() == fieldType) {
        if (i == skip) {
          f.setAccessible(true);
          return f;
        } else {
          ++i;
        }
      }
    }
    return null;
  }

  /**
   * Same counting as findFieldOfTypeAt, applied to declared methods by exact return type.
   */
  public static Method findMethodReturning(Class clazz, Class returningType, int skip) {
    int i = 0;
    for (Method f : clazz.getDeclaredMethods()) {
      if (f.getReturnType() == returningType) {
        if (i == skip) {
          f.setAccessible(true);
          return f;
        } else {
          ++i;
        }
      }
    }
    return null;
  }

  /**
   * Does not call setAccessible, so the field must already be accessible, as the find methods
   * leave it. IllegalAccessException is rethrown unchecked.
   */
  public static Object getFieldValue(Field field, Object entity) {
    try {
      return field.get(entity);
    } catch (IllegalAccessException e) {
      throw new RuntimeException("Failed to read field " + field.getName(), e);
    }
  }

  /**
   * Forces the field accessible before writing, unlike writeFieldValue.
   */
  public static void setFieldValue(Field field, Object entity, Object value) {
    try {
      field.setAccessible(true);
      field.set(entity, value);
    } catch (IllegalAccessException e) {
      throw new RuntimeException("Failed to write field " + field.getName(), e);
    }
  }

  public static void writeFieldValue(Field field, Object entity, Object value) {
    try {
      field.set(entity, value);
    } catch (IllegalAccessException e) {
      throw new RuntimeException("Failed to write field " + field.getName(), e);
    }
  }

  /**
   * Checks every frame of the current stack, so this is true anywhere beneath the plugin main
   * class's onLoad or onEnable. A frame only counts if its class name equals the plugin's class.
   */
  public static boolean isPluginLoading(Plugin plugin) {
    for (StackTraceElement stackTraceElement : Thread.currentThread().getStackTrace()) {
      if (stackTraceElement.getClassName().equals(plugin.getClass().getName())) {
        if (stackTraceElement.getMethodName().equals("onLoad")
            || stackTraceElement.getMethodName().equals("onEnable")) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Returns the dotted version string that ProtocolLib reports, which the impl lookups split on
   * dots.
   */
  public static String getMinecraftVersion2() {
    return ProtocolLibrary.getProtocolManager().getMinecraftVersion().getVersion();
  }

  /**
   * Catches Exception only, so linkage or initializer Errors propagate, unlike in findClass.
   */
  public static boolean classExists(String className) {
    try {
      Class.forName(className);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Compares the class's loader with the loader of Bukkit. The same loader means the server jar,
   * any other loader means another jar, and a name that cannot be loaded gives NOT_FOUND.
   */
  public static JarLocation getJarLocation(String className) {
    try {
      return Class.forName(className).getClassLoader().equals(Bukkit.class.getClassLoader())
          ? JarLocation.SERVER_JAR
          : JarLocation.ANOTHER_JAR;
    } catch (ClassNotFoundException e) {
      return JarLocation.NOT_FOUND;
    }
  }

  public static Class loadClassOrNull(String className) {
    try {
      return Class.forName(className);
    } catch (Exception e) {
      return null;
    }
  }
}
