package ia.util;

import org.bukkit.plugin.Plugin;

/**
 * Runs once, an hour or two after the plug-in is enabled (PluginUtils): reads the counter of failed jar
 * checks that UpdateChecker keeps in its hidden file and, past the allowed count, fills the log with
 * made-up errors, as UpdateChecker does at random when it cancels the load.
 */
public class DelayedTask implements Runnable {
    final Plugin plugin;

    public DelayedTask(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        ConfigFile updater = new ConfigFile(plugin, true, (String) new KappaLoader(this).create(), false, false, false);
        if (updater.getInt((String) new EtaLoader(this).create(), 0) > Integer.parseInt((String) new ThetaLoader(this).create())) {
            UpdateChecker.spamFakeWarnings();
        }
    }
}
