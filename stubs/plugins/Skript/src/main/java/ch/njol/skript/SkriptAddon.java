// Stand-in for the Skript plug-in: a plug-in registered as a Skript add-on.
package ch.njol.skript;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.bukkit.plugin.java.JavaPlugin;

public class SkriptAddon {
    private final JavaPlugin plugin;

    public SkriptAddon(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /** Loads (and so initialises, which registers their syntax) the add-on's classes in the given sub-packages. */
    public void loadClasses(String basePackage, String... subPackages) throws IOException {
        List<String> prefixes = new ArrayList<>();
        for (String subPackage : subPackages) {
            prefixes.add((basePackage + "." + subPackage).replace('.', '/') + "/");
        }
        List<String> entries = new ArrayList<>();
        File file = plugin.getFile();
        if (file.isDirectory()) {
            Path root = file.toPath();
            try (Stream<Path> paths = Files.walk(root)) {
                paths.forEach(path -> entries.add(root.relativize(path).toString().replace(File.separatorChar, '/')));
            }
        } else {
            try (JarFile jar = new JarFile(file)) {
                Enumeration<JarEntry> jarEntries = jar.entries();
                while (jarEntries.hasMoreElements()) {
                    entries.add(jarEntries.nextElement().getName());
                }
            }
        }
        for (String entry : entries) {
            if (!entry.endsWith(".class") || prefixes.stream().noneMatch(entry::startsWith)) {
                continue;
            }
            String className = entry.substring(0, entry.length() - ".class".length()).replace('/', '.');
            try {
                Class.forName(className, true, plugin.getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IOException(e);
            }
        }
    }
}
