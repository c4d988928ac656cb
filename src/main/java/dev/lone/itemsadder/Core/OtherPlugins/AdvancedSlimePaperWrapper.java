package dev.lone.itemsadder.Core.OtherPlugins;

import java.io.File;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.World;

/**
 * AdvancedSlimePaper (a server of its own, or the SlimeWorldManager plug-in) keeps whole worlds in one
 * .slime file: ItemsAdder keeps their region data apart, in slime_worlds/, and doesn't touch their chunks on load.
 */
public final class AdvancedSlimePaperWrapper {
    private static Boolean present;

    private AdvancedSlimePaperWrapper() {
    }

    public static boolean isSlimeWorld(World world) {
        if (!isPresent()) {
            return false;
        }
        // a slime world is loaded by its data source, not from its folder: the folder has no level.dat
        File folder = world.getWorldFolder();
        return folder == null || !new File(folder, "level.dat").exists();
    }

    private static boolean isPresent() {
        if (present == null) {
            present = Bukkit.getName().toLowerCase(Locale.ROOT).contains("slime")
                    || Bukkit.getPluginManager().isPluginEnabled("SlimeWorldManager");
        }
        return present;
    }
}
