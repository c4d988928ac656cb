package ia.util;

import dev.lone.itemsadder.Main;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** /iazip [self|none|all]: builds the resource pack of the loaded content, then sends it to the sender, nobody or everyone. */
public class ZipCommand extends CommandBase {
    public ZipCommand() {
        Main.getPluginCommand("iazip").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkAccess(sender, command)) {
            return true;
        }
        String target = args.length > 0 ? args[0] : "none";
        PackHostConfig host = PluginInstance.getInstance().resourcePack;
        if (host.packInfo.compressing) {
            Messages.sendPrefixed(sender, "The resource pack is being built already.");
            return true;
        }
        buildPack(PluginInstance.getInstance(), () -> TaskScheduler.runSync(() -> {
            ResourcePackBuilder pack = host.packInfo;
            Messages.sendPrefixed(sender, "Resource pack built: " + pack.getPackPath() + " (" + pack.getPackSizeText() + ", SHA-1 " + pack.getHashString() + ")");
            Collection<? extends Player> players = target.equals("all") ? Bukkit.getOnlinePlayers()
                    : target.equals("self") && sender instanceof Player ? Collections.singletonList((Player) sender) : Collections.emptyList();
            if (!players.isEmpty() && host.hostType == HostType.NO) {
                Messages.sendPrefixed(sender, "Not sent: the pack is not hosted (config.yml resource-pack.hosting).");
                return;
            }
            players.forEach(player -> player.setResourcePack(host.downloader.download(true), pack.getHash()));
        }));
        return true;
    }

    /** Gathers what the pack holds from the content (models, fonts, GUI fonts, languages) and zips it; done runs once it is written. */
    public static void buildPack(PluginInstance registry, Runnable done) {
        ResourcePackBuilder pack = registry.resourcePack.packInfo;
        pack.loadMcmeta();
        pack.stripAllMetadata();
        HashMap<Material, List<CustomItemStack>> byMaterial = new HashMap<>();
        LinkedHashMap<String, CustomItemStack> modelled = new LinkedHashMap<>();
        for (CustomItemStack item : registry.items.values()) {
            if (item.hasCustomModelData()) {
                byMaterial.computeIfAbsent(item.getType(), material -> new ArrayList<>()).add(item);
                modelled.put(item.getNamespacedID(), item);
            }
        }
        pack.loadItemModels(byMaterial);
        pack.loadItems(modelled);
        HashMap<String, File> guiFonts = new HashMap<>();
        HashMap<String, LanguageFile> languages = new HashMap<>();
        for (File assets : registry.contentFolders) {
            for (File file : FileUtils.listFiles(assets, new String[]{"json"}, true)) {
                String path = assets.toPath().relativize(file.toPath()).toString().replace('\\', '/');
                if (path.matches("[^/]+/font/[^/]+") && !path.equals("minecraft/font/default.json")) {
                    guiFonts.put(path, file);
                } else if (path.matches("minecraft/lang/[^/]+")) {
                    languages.computeIfAbsent(FilenameUtils.removeExtension(file.getName()), LanguageFile::new);
                }
            }
        }
        pack.loadGuiFiles(guiFonts);
        pack.loadDefaultFont(new LinkedHashMap<>(registry.fontImages.images));
        pack.languageFiles = languages;
        pack.collectItemModels();
        pack.finishPackSettings();
        pack.build(done, null);
    }
}
