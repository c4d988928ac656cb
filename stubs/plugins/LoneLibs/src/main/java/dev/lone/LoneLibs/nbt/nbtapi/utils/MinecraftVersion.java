// Stand-in for LoneLibs' NBT-API: the server's Minecraft version, read from the CraftBukkit package name.
package dev.lone.LoneLibs.nbt.nbtapi.utils;

import org.bukkit.Bukkit;

public enum MinecraftVersion {
    MC1_13_R1(1131),
    MC1_14_R1(1141),
    MC1_15_R1(1151),
    MC1_16_R1(1161),
    MC1_16_R2(1162),
    MC1_16_R3(1163),
    MC1_17_R1(1171),
    MC1_18_R1(1181),
    MC1_18_R2(1182),
    MC1_19_R1(1191),
    MC1_19_R2(1192),
    MC1_19_R3(1193),
    MC1_20_R1(1201),
    MC1_20_R2(1202);

    private static MinecraftVersion version;

    private final int versionId;

    MinecraftVersion(int versionId) {
        this.versionId = versionId;
    }

    public int getVersionId() {
        return versionId;
    }

    /** The running server's version: the CraftBukkit package ends in e.g. v1_19_R1. Unknown ones count as the newest. */
    public static MinecraftVersion getVersion() {
        if (version == null) {
            String pkg = Bukkit.getServer().getClass().getPackage().getName();
            String tag = pkg.substring(pkg.lastIndexOf('.') + 1);
            MinecraftVersion found = values()[values().length - 1];
            for (MinecraftVersion v : values()) {
                if (v.name().equals("MC" + tag.substring(1))) {
                    found = v;
                }
            }
            version = found;
        }
        return version;
    }

    public static boolean isAtLeastVersion(MinecraftVersion other) {
        return getVersion().getVersionId() >= other.getVersionId();
    }
}
